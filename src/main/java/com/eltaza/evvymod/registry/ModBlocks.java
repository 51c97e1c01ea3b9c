/*
 * Registers two teleport blocks under the "evvymod" namespace and lets other code identify them.
 * Both entries share the same property chain and differ only in their registry name and the type
 * number given to TeleportBlock. Registration is deferred until register wires the list to an
 * event bus. Only after that do the lookup helpers resolve the registry objects to compare
 * against.
 */
package com.eltaza.evvymod.registry;

import com.eltaza.evvymod.world.block.TeleportBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "evvymod");

    /**
     * The supplier runs only when the deferred register fires, so the block is not built while
     * this class loads.
     */
    public static final RegistryObject<Block> TP_BLOCK_1 = BLOCKS.register("tp_block_1", () ->
            new TeleportBlock(1, BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60999_()
                    .m_60953_(state -> 5)
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> TP_BLOCK_2 = BLOCKS.register("tp_block_2", () ->
            new TeleportBlock(2, BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60999_()
                    .m_60953_(state -> 5)
                    .m_60918_(SoundType.f_56743_)));

    private ModBlocks() {
    }

    /**
     * Pass the bus that fires registry events; without this call neither block is registered.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }

    /**
     * Compares by identity against the single registered instances, so a subclass or copy does not
     * match.
     */
    public static boolean isTeleportBlock(Block block) {
        return block == TP_BLOCK_1.get() || block == TP_BLOCK_2.get();
    }

    /**
     * Mirrors the number given to each TeleportBlock, so TP_BLOCK_2's block gives 2; any other
     * block, including null, gives 0.
     */
    public static int getTeleportBlockType(Block block) {
        if (block == TP_BLOCK_1.get()) {
            return 1;
        }
        if (block == TP_BLOCK_2.get()) {
            return 2;
        }
        return 0;
    }
}
