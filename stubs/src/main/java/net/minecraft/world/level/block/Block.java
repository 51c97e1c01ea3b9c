// Stand-in for Minecraft's Block: what the game calls when an entity steps on one or it is replaced.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {}

    public BlockState defaultBlockState() { return defaultState; }

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}
}
