// Stand-in for Minecraft's ClientboundSetEntityDataPacket.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

/**
 * Fields only; the game's packet also has write and handle.
 */
public record ClientboundSetEntityDataPacket(int id, List<?> packedItems) implements Packet {}
