// Stand-in for Forge's ForgeRegistries: the keys of the block and item registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final ResourceKey<Registry<Block>> BLOCKS = ResourceKey.createRegistryKey("block");
    public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.createRegistryKey("item");

    private ForgeRegistries() {}
}
