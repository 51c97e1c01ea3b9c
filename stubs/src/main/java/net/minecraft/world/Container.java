// Stand-in for Minecraft's Container: something a menu shows the slots of.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;

public interface Container {
    /** stillValid: whether the player may still use it. */
    boolean m_6542_(Player player);
}
