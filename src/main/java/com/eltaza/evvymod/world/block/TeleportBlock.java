/*
 * Teleports server-side players between linked block positions stored in TeleportLinkData, with a
 * per-player cooldown kept in a static map keyed by UUID. The m_141947_ override looks up the
 * target for its own position. If the target no longer holds a teleport block it drops the link;
 * otherwise it moves the player above the target and spawns particles there. The m_6810_ override
 * removes the link when the block becomes a different block, and m_214162_ spawns occasional
 * particles whose kind depends on the type field.
 */
package com.eltaza.evvymod.world.block;

import com.eltaza.evvymod.registry.ModBlocks;
import com.eltaza.evvymod.world.saveddata.TeleportLinkData;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Block that teleports a player standing on it to its linked partner block. */
public class TeleportBlock extends Block
{
    /**
     * Added to the current time value when a teleport happens. A player moved at 100 gets readyAt
     * 120 and is skipped for values 101 through 119, because the check is strictly greater; at 120
     * they may teleport again.
     */
    private static final int TELEPORT_COOLDOWN_TICKS = 20;
    /**
     * Shared by every TeleportBlock instance and every level, keyed by player UUID, holding the
     * time value from which that player may teleport again. Entries are written only when a
     * teleport actually happens.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /**
     * Fixed per instance at construction; m_214162_ uses 1 to pick one particle kind and any other
     * value for the other.
     */
    private final int type;

    public TeleportBlock(int type, BlockBehaviour.Properties properties)
    {
        super(properties);
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity)
    {
        super.m_141947_(level, pos, state, entity);
        // Only a ServerPlayer in a ServerLevel goes further; other entities and client-side calls
        // stop after the parent behaviour.
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) return;

        long now = serverLevel.m_46467_();
        Long readyAt = COOLDOWNS.get(player.m_20148_());
        // A missing entry means the player has never teleported; a stored value greater than now
        // means the cooldown is still running.
        if (readyAt != null && readyAt > now)
            return;

        TeleportLinkData data = TeleportLinkData.get(serverLevel);
        Optional<BlockPos> targetOpt = data.getTarget(pos);
        if (targetOpt.isEmpty())
            return;

        BlockPos target = targetOpt.get();
        // When m_46749_ is false for the target, nothing is unlinked or recorded, so the link
        // stays and can work on a later call.
        if (!serverLevel.m_46749_(target))
            return;

        // A target that ModBlocks no longer accepts as a teleport block breaks the link: this
        // position's link is removed and the player gets a red message. No cooldown is recorded in
        // this case.
        if (!ModBlocks.isTeleportBlock(serverLevel.m_8055_(target).m_60734_()))
        {
            data.unlink(pos);
            player.m_5661_(
                    Component.m_237115_("message.evvymod.tp_block.link_broken").m_130940_(ChatFormatting.RED),
                    true
            );
            return;
        }

        // The cooldown is written before the move, so arriving on another linked block within the
        // next 20 units of time does not send the player straight on.
        COOLDOWNS.put(player.m_20148_(), now + TELEPORT_COOLDOWN_TICKS);
        // Places the player at the centre of the target block, x and z plus 0.5, and 1.05 above
        // its base y, keeping the player's current m_146908_ and m_146909_ values.
        player.m_8999_(serverLevel, target.m_123341_() + 0.5, target.m_123342_() + 1.05, target.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());

        // 24 particles spread by 0.35, 0.45 and 0.35 around a point slightly above the arrival
        // spot, with speed 0.03.
        serverLevel.m_8767_(
                ParticleTypes.f_123760_,
                target.m_123341_() + 0.5, target.m_123342_() + 1.1, target.m_123343_() + 0.5,
                24, 0.35D, 0.45D, 0.35D, 0.03D
        );
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston)
    {
        // Unlinks only when the new state is a different block, so changes that keep the same
        // block leave the link in place; only on a ServerLevel, and before the parent call.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel)
            TeleportLinkData.get(serverLevel).unlink(pos);

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random)
    {
        // Particles appear only when m_188503_(4) returns 0. The x and z offsets run from 0.25 to
        // 0.75 across the block as m_188500_ goes from 0 to 1, so a value of 0.5 gives the middle.
        if (random.m_188503_(4) == 0)
        {
            double x = pos.m_123341_() + 0.25D + random.m_188500_() * 0.5D;
            double y = pos.m_123342_() + 1.02D;
            double z = pos.m_123343_() + 0.25D + random.m_188500_() * 0.5D;
            level.m_7106_(type == 1 ? ParticleTypes.f_175830_ : ParticleTypes.f_123760_, x, y, z, 0.0D, 0.02D, 0.0D);
        }
    }
}
