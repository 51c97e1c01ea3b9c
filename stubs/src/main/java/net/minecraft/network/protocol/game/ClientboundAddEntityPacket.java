// Stand-in for Minecraft's ClientboundAddEntityPacket.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundAddEntityPacket(UUID m_131499_) implements Packet {
    /**
     * Keeps only the UUID, while Minecraft's packet carries more.
     */
    public ClientboundAddEntityPacket(Entity entity) { this(entity.m_20148_()); }
}
