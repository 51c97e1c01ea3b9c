// Stand-in for Minecraft's Inventory: a player's slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {}
