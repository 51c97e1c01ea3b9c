// Stand-in for Minecraft's Connection: a player's connection over a Netty EmbeddedChannel; what leaves its pipeline is what the client received.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.embedded.EmbeddedChannel;

public class Connection {
    private final EmbeddedChannel channel = new EmbeddedChannel();

    public Connection() { channel.pipeline().addLast("packet_handler", new ChannelDuplexHandler()); }

    public Channel channel() { return channel; }
}
