// Stand-in for Minecraft's MinecraftServer: its levels, players, commands and ticks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Only the overworld exists here, so any other dimension looks up as null; Minecraft also loads
 * the nether and the end.
 */
public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /** What the console was told. */
    public final List<Component> console = new ArrayList<>();
    public final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    /** Makes the overworld and lets the mods add their commands. */
    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.dispatcher));
    }

    public PlayerList m_6846_() { return playerList; }
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.f_46428_); }
    public int m_129921_() { return tickCount; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /** One tick: ServerTickEvent START, the levels' clocks, the players' ticks, ServerTickEvent END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // A tick here only advances game time and ticks players; Minecraft's also ticks entities,
        // chunks and more.
        levels.values().forEach(level -> level.gameTime++);
        playerList.m_11314_().forEach(ServerPlayer::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
