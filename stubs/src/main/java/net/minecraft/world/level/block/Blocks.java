// Stand-in for Minecraft's Blocks: air and the iron block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(new BlockBehaviour.Properties());
    public static final Block f_50075_ = new Block(new BlockBehaviour.Properties());

    private Blocks() {}
}
