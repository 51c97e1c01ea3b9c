// Stand-in for Minecraft's Level: a dimension's blocks and clock.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public long gameTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    /** The host runs only the server side. */
    public boolean m_5776_() { return false; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** Within the world's height. */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < 320; }

    /** Places a state; the block it replaces is told through onRemove, as the game does. */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        if (old != state) old.m_60734_().m_6810_(old, this, pos, state, false);
    }

    /** Particles are only drawn by clients. */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}
}
