// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's side of the connection on the server.
package net.minecraft.server.network;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_ = new Connection();
    private final ServerPlayer player;
    /** Where the client connects from: this machine, over IPv4 unless another address is set. */
    public SocketAddress address;
    public Component disconnectReason;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        this.address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000 + player.m_19879_());
    }

    /** Written through the channel's pipeline, from its tail, so every handler in it sees the packet. */
    public void m_9829_(Packet packet) { f_9742_.channel().writeAndFlush(packet); }

    public SocketAddress m_264262_() { return address; }

    /** Closes the connection with the reason, and the player leaves the server. */
    public void m_9942_(Component reason) {
        disconnectReason = reason;
        player.f_8924_.m_6846_().remove(player);
    }

    /** A chat line from the client: ServerChatEvent, then, unless cancelled, "<name> text" to every player. */
    public void handleChat(String message) {
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player))) return;
        Component line = Component.m_237113_("<").m_7220_(player.m_5446_()).m_7220_(Component.m_237113_("> " + message));
        player.f_8924_.m_6846_().m_11314_().forEach(p -> p.m_213846_(line));
    }
}
