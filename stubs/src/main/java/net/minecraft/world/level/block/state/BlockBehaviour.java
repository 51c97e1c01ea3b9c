// Stand-in for Minecraft's BlockBehaviour and its Properties (which nothing here reads).
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

/**
 * Properties ignores each setting here, unlike the game's, which stores them.
 */
public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties m_60926_(Block block) { return new Properties(); }

        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
    }
}
