/*
 * Lets a permitted server player open a PlayerInventoryViewMenu built over another server player's
 * inventory by using the item on that player. Use on a block always returns PASS, so only m_6880_
 * acts. Checks run in order: client side, non-server user, non-player target, permission, then
 * self-target. The last three refusals each send a red message and return SUCCESS. Only a use that
 * passes every check opens the menu, titled with the target's name.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.world.menu.PlayerInventoryViewMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MagicPouchItem extends Item
{
    public MagicPouchItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context)
    {
        // Returns PASS for every block use, so the item does nothing when used on blocks.
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player admin, LivingEntity target, InteractionHand hand)
    {
        // On the client the use reports SUCCESS without any check; the decision is made on the
        // server.
        if (admin.m_9236_().m_5776_()) return InteractionResult.SUCCESS;

        if (!(admin instanceof ServerPlayer serverAdmin)) return InteractionResult.PASS;
        // The target check comes before the permission check, so a user without permission who
        // uses it on a mob sees the only-players message, not the permission one.
        if (!(target instanceof ServerPlayer observedPlayer))
        {
            serverAdmin.m_5661_(Component.m_237115_("message.evvymod.magic_pouch.only_players").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        if (!serverAdmin.m_20203_().m_6761_(2))
        {
            serverAdmin.m_5661_(Component.m_237115_("message.evvymod.magic_pouch.no_permission").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        // Compares UUIDs, so a player cannot open a view of their own inventory.
        if (serverAdmin.m_20148_().equals(observedPlayer.m_20148_()))
        {
            serverAdmin.m_5661_(Component.m_237115_("message.evvymod.magic_pouch.self").m_130940_(ChatFormatting.RED), true);
            return InteractionResult.SUCCESS;
        }

        // The factory captures observedPlayer and ignores its third argument; each call builds a
        // new PlayerInventoryViewMenu with the given container id and the opener's inventory.
        serverAdmin.m_5893_(new SimpleMenuProvider(
                (containerId, playerInventory, ignored) -> new PlayerInventoryViewMenu(containerId, playerInventory, observedPlayer),
                Component.m_237110_("container.evvymod.magic_pouch", observedPlayer.m_7755_().getString())
        ));
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean m_5812_(ItemStack stack)
    {
        // Returns true for every stack.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        tooltip.add(Component.m_237115_("tooltip.evvymod.magic_pouch.line1").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.evvymod.magic_pouch.line2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.evvymod.admin_only").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Greyhollow Works").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }
}
