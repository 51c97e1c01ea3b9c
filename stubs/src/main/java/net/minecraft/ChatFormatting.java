// Stand-in for Minecraft's ChatFormatting: the text styles the mod uses.
package net.minecraft;

public enum ChatFormatting { RED, AQUA, GREEN, GRAY, DARK_GRAY, DARK_PURPLE, GOLD, YELLOW, ITALIC }
