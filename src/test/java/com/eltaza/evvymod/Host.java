package com.eltaza.evvymod;

import com.eltaza.evvymod.config.EvvyConfigs;
import com.eltaza.evvymod.data.EventManager;
import com.mojang.authlib.GameProfile;

import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.function.Executable;

/** Loads the mod once, as the stand-in loader does on a client with Curios, and gives each test a fresh server. */
public final class Host {
    static {
        Main.load(Dist.CLIENT, "curios");
    }

    private Host() {}

    /** A new server with no lobby running and a client that is not joined. */
    public static MinecraftServer server() {
        EventManager.setLobbyActive(false);
        EventManager.setCountdown(-1);
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91080_ = null;
        return new MinecraftServer();
    }

    /** A player with a fresh UUID joins, as an operator (level 4) or not. */
    public static ServerPlayer join(MinecraftServer server, String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        player.permissionLevel = op ? 4 : 0;
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Runs body while the toml file holds text, read again as Forge reads a changed file; then the file is gone and the defaults are back. */
    public static void withToml(String file, String text, Executable body) throws Throwable {
        ForgeConfigSpec spec = file.equals("evvy-server.toml") ? EvvyConfigs.SERVER_SPEC : EvvyConfigs.CLIENT_SPEC;
        Path path = FMLPaths.CONFIGDIR.get().resolve(file);
        try {
            Files.writeString(path, text);
            ModLoadingContext.get().registerConfig(null, spec, file);
            body.execute();
        } finally {
            Files.deleteIfExists(path);
            ModLoadingContext.get().registerConfig(null, spec, file);
        }
    }

    public static int run(ServerPlayer player, String command) {
        return player.f_8924_.commands.performPrefixedCommand(player.m_20203_(), command);
    }

    /** The chat and action-bar lines the player received, as text. */
    public static List<String> texts(ServerPlayer player) {
        return player.received.stream().map(Component::getString).toList();
    }

    public static String last(ServerPlayer player) {
        return player.received.get(player.received.size() - 1).getString();
    }

    /** The packets that reached the player's client since the last call. */
    public static List<Object> packets(ServerPlayer player) {
        EmbeddedChannel channel = (EmbeddedChannel) player.f_8906_.f_9742_.channel();
        List<Object> out = new ArrayList<>();
        for (Object packet; (packet = channel.readOutbound()) != null; ) out.add(packet);
        return out;
    }
}
