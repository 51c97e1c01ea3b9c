// Stand-in for Minecraft's ClientboundSetEquipmentPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Omits the equipment slots Minecraft's packet carries.
 */
public record ClientboundSetEquipmentPacket(int m_133210_) implements Packet {}
