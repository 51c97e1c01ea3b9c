// Stand-in for Minecraft's ServerChunkCache: sends an entity's packets to the players of its level, itself included.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) { this.level = level; }

    public void m_8394_(Entity entity, Packet packet) {
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (player.m_9236_() == level) player.f_8906_.m_9829_(packet);
        }
    }
}
