/*
 * Block item whose tooltip adds three fixed lines: a per-item translated key in aqua, a translated
 * key shared by all teleport blocks in gray, and an untranslated literal in dark purple italics.
 */
package com.eltaza.evvymod.world.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class SignedBlockItem extends BlockItem {
    /**
     * A translation key resolved when the tooltip is shown, not text to display as is.
     */
    private final String tooltipKey;

    public SignedBlockItem(Block block, Item.Properties properties, String tooltipKey) {
        super(block, properties);
        this.tooltipKey = tooltipKey;
    }

    /**
     * The level and flag are ignored, so every context shows the same lines, and no superclass
     * lines are added here.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(this.tooltipKey).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.evvymod.tp_block.common").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Brambleworks").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }
}
