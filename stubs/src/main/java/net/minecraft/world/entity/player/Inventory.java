// Stand-in for Minecraft's Inventory: a player's slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {
    private final Player owner;

    public Inventory(Player owner) { this.owner = owner; }

    /** Usable while its owner is in the world and the player is within 8 blocks of them. */
    @Override
    public boolean m_6542_(Player player) { return !owner.m_213877_() && player.m_20280_(owner) <= 64; }
}
