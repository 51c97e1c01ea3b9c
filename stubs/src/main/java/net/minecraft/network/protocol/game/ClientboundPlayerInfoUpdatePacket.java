// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: what changed (m_246198_, its actions) in the tab list entries, one a player.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(EnumSet<Action> m_246198_, List<Entry> m_246778_) implements Packet {
    public enum Action { ADD_PLAYER }

    public record Entry(UUID f_244142_) {}

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        this(actions, players.stream().map(p -> new Entry(p.m_20148_())).toList());
    }

    /**
     * Sets only ADD_PLAYER, while Minecraft also adds chat, game mode, listed, latency and
     * display-name actions.
     */
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(EnumSet.of(Action.ADD_PLAYER), players);
    }
}
