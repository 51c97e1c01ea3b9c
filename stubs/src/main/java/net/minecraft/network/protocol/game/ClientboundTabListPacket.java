// Stand-in for Minecraft's ClientboundTabListPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Fields only; the game's packet also has write and handle.
 */
public record ClientboundTabListPacket(Component header, Component footer) implements Packet {}
