// Stand-in for Minecraft's ClientboundPlayerInfoUpdatePacket: tab list entries, one a player.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(List<Entry> m_246778_) implements Packet {
    public record Entry(UUID f_244142_) {}

    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players.stream().map(p -> new Entry(p.m_20148_())).toList());
    }
}
