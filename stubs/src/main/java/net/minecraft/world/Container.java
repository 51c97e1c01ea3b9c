// Stand-in for Minecraft's Container: something a menu shows the slots of.
package net.minecraft.world;

public interface Container {}
