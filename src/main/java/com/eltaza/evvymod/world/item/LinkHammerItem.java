/*
 * Links pairs of teleport blocks through a two-click selection kept in the item stack's tag, and
 * also stores the jail point that JailStaffItem reads. Each server-side use on a block checks
 * permission first, then branches on the clicked block's type from ModBlocks, where 0 means not a
 * teleport block. The first click on a teleport block writes position, dimension and type into
 * three tag keys. A second click in the same dimension on a different block of another type calls
 * TeleportLinkData.link and clears the keys. Sneaking unlinks a teleport block, or sets the jail
 * point on any other block.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.registry.ModBlocks;
import com.eltaza.evvymod.world.saveddata.JailData;
import com.eltaza.evvymod.world.saveddata.TeleportLinkData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class LinkHammerItem extends Item
{
    /**
     * These three keys are written together by setSelection and removed together by
     * clearSelection; only TAG_FIRST_POS is checked to tell whether a selection exists.
     */
    private static final String TAG_FIRST_POS = "EvvyFirstTeleportPos";
    private static final String TAG_FIRST_DIMENSION = "EvvyFirstTeleportDimension";
    private static final String TAG_FIRST_TYPE = "EvvyFirstTeleportType";

    public LinkHammerItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        Level level = context.m_43725_();
        // Client-side calls return SUCCESS at once; every change happens in the server branch.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;
        if (!(context.m_43723_() instanceof ServerPlayer player)) return InteractionResult.PASS;

        // Without permission nothing changes, including any selection already stored on the stack.
        if (!player.m_20203_().m_6761_(2))
        {
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.no_permission").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        ItemStack stack = context.m_43722_();
        BlockPos clickedPos = context.m_8083_();
        Block clickedBlock = level.m_8055_(clickedPos).m_60734_();
        // 0 marks a block that is not a teleport block; any other value is the type compared
        // between the two clicks.
        int clickedType = ModBlocks.getTeleportBlockType(clickedBlock);
        
        if (clickedType == 0)
        {
            if (player.m_6144_())
            {
                // The jail point is the clicked position in the current level, with the dimension
                // stored as the string form of its location so JailStaffItem can parse it back.
                JailData.get(serverLevel).setJail(clickedPos, level.m_46472_().m_135782_().toString());
                player.m_5661_(Component.m_237113_("§a[EvvyMod] Punto della Prigione impostato con successo!"), true);
                return InteractionResult.SUCCESS;
            }
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.not_tp_block").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        if (player.m_6144_())
        {
            // Sneaking on a teleport block removes its link and also drops any pending selection,
            // even one made on a different block.
            TeleportLinkData.get(serverLevel).unlink(clickedPos);
            clearSelection(stack);
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.unlinked").m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResult.SUCCESS;
        }

        CompoundTag tag = stack.m_41784_();
        String currentDimension = level.m_46472_().m_135782_().toString();
        
        // With no stored position, this click becomes the first selection and nothing is linked
        // yet.
        if (!tag.m_128441_(TAG_FIRST_POS))
        {
            setSelection(tag, clickedPos, currentDimension, clickedType);
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.first_selected").m_130940_(ChatFormatting.AQUA), true);
            return InteractionResult.SUCCESS;
        }

        // A second click in another dimension discards the selection, so the player must start
        // again from a first click.
        if (!currentDimension.equals(tag.m_128461_(TAG_FIRST_DIMENSION)))
        {
            clearSelection(stack);
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.dimension_mismatch").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        BlockPos firstPos = BlockPos.m_122022_(tag.m_128454_(TAG_FIRST_POS));
        int firstType = tag.m_128451_(TAG_FIRST_TYPE);

        // Clicking the selected block again cancels the selection.
        if (firstPos.equals(clickedPos))
        {
            clearSelection(stack);
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.selection_cleared").m_130940_(ChatFormatting.YELLOW), true);
            return InteractionResult.SUCCESS;
        }

        // Same types are refused but the selection is kept: first type 1 then type 1 stops here,
        // while first type 1 then type 2 goes on to link.
        if (firstType == clickedType)
        {
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.same_type").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        // The first block is checked again because it may have changed since it was selected; if
        // m_46749_ fails or it is no longer a teleport block, the selection is dropped.
        if (!serverLevel.m_46749_(firstPos) || !ModBlocks.isTeleportBlock(serverLevel.m_8055_(firstPos).m_60734_()))
        {
            clearSelection(stack);
            player.m_5661_(Component.m_237115_("message.evvymod.hammer.first_missing").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        // link receives the first position, then the clicked one.
        TeleportLinkData.get(serverLevel).link(firstPos, clickedPos);
        clearSelection(stack);
        player.m_5661_(Component.m_237115_("message.evvymod.hammer.linked").m_130940_(ChatFormatting.GREEN), true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean m_5812_(ItemStack stack)
    {
        // True only while a first selection is stored, so the stack's m_5812_ result follows the
        // two-click state.
        return stack.m_41782_() && stack.m_41783_().m_128441_(TAG_FIRST_POS);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        tooltip.add(Component.m_237115_("tooltip.evvymod.link_hammer.line1").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.evvymod.link_hammer.line2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Greyhollow Works").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }

    private static void setSelection(CompoundTag tag, BlockPos pos, String dimension, int blockType)
    {
        // Stored as the long from m_121878_ and read back with BlockPos.m_122022_ in m_6225_.
        tag.m_128356_(TAG_FIRST_POS, pos.m_121878_());
        tag.m_128359_(TAG_FIRST_DIMENSION, dimension);
        tag.m_128405_(TAG_FIRST_TYPE, blockType);
    }

    private static void clearSelection(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag has no selection to remove.
        if (tag == null) return;
        tag.m_128473_(TAG_FIRST_POS);
        tag.m_128473_(TAG_FIRST_DIMENSION);
        tag.m_128473_(TAG_FIRST_TYPE);
    }
}
