// Stand-in for Minecraft's ServerPlayer: a player on the server, with the chat and action-bar lines it received.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<Component> received = new ArrayList<>();
    /** 4 for an operator, 0 for everyone else. */
    public int permissionLevel;
    public AbstractContainerMenu containerMenu;
    public Component menuTitle;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public boolean m_143403_(GameType type) {
        boolean changed = f_8941_.type != type;
        f_8941_.type = type;
        return changed;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        moveTo(x, y, z, yRot, xRot);
    }

    public void m_5893_(SimpleMenuProvider provider) {
        // The counter just grows here; Minecraft's wraps from 100 back to 1.
        containerMenu = provider.constructor().createMenu(++containerCounter, m_150109_(), this);
        menuTitle = provider.title();
    }

    /** Its tick: a menu that is no longer valid is closed. */
    public void tick() {
        // The menu becomes null here; Minecraft closes it and returns to the player's inventory
        // menu.
        if (containerMenu != null && !containerMenu.m_6875_(this)) containerMenu = null;
    }

    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public CommandSourceStack m_20203_() { return new CommandSourceStack(f_8924_, this, permissionLevel); }

    @Override public void m_213846_(Component message) { received.add(message); }
    /**
     * The action-bar flag is ignored, so both kinds land in received.
     */
    @Override public void m_5661_(Component message, boolean actionBar) { received.add(message); }
    @Override public boolean m_7500_() { return f_8941_.type == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return f_8941_.type == GameType.SPECTATOR; }
}
