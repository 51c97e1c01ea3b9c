// Stand-in for Minecraft's ClientboundRemoveEntitiesPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Fields only; the game's packet also has write and handle.
 */
public record ClientboundRemoveEntitiesPacket(int... entityIds) implements Packet {}
