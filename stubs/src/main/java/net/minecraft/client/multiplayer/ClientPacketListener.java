// Stand-in for Minecraft's ClientPacketListener: the client's side of its connection to the server.
package net.minecraft.client.multiplayer;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    /** The client's player on the server it is joined to. */
    public final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) { this.player = player; }

    public Collection<PlayerInfo> m_105142_() {
        return player.f_8924_.m_6846_().m_11314_().stream().map(p -> new PlayerInfo(p.m_36316_())).toList();
    }
}
