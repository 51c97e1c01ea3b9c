/*
 * Handles freeze staff hits by a server player while the freezeEnabled config value is on. The hit
 * goes through a permission check and a Player-only check, then calls FrozenPlayerTracker.toggle
 * on the target. The boolean from toggle picks either an aqua frozen pair of messages or a green
 * unfrozen pair, one message for the hitter and one for the target. Refusals send only a red
 * message to the hitter and change nothing.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.config.EvvyConfigs;
import com.eltaza.evvymod.moderation.FrozenPlayerTracker;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Freeze Staff: hitting a player toggles their frozen state. */
public class FreezeStaffItem extends Item
{
    public FreezeStaffItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker)
    {
        // Attackers that are not server players, and every hit while freezeEnabled is off, fall
        // back to the parent behaviour. Every later branch returns true.
        if (!(attacker instanceof ServerPlayer admin) || !EvvyConfigs.SERVER.freezeEnabled.get())
            return super.m_7579_(stack, target, attacker);

        // Permission is read through m_20203_().m_6761_(2); failing it informs the hitter and
        // leaves the target untouched.
        if (!admin.m_20203_().m_6761_(2))
        {
            admin.m_5661_(
                    Component.m_237115_("message.evvymod.freeze_staff.no_permission")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return true;
        }

        // Any non-Player target, such as a mob, is refused here; a Player that is not a
        // ServerPlayer still passes and can be toggled.
        if (!(target instanceof Player player))
        {
            admin.m_5661_(
                    Component.m_237115_("message.evvymod.freeze_staff.only_players")
                            .m_130940_(ChatFormatting.RED),
                    true
            );
            return true;
        }

        // The returned boolean alone decides the messages: true sends the frozen pair, false the
        // unfrozen pair.
        boolean nowFrozen = FrozenPlayerTracker.toggle(player);
        if (nowFrozen)
        {
            // m_237110_ fills the translation key with the target's display name as its argument.
            admin.m_5661_(
                    Component.m_237110_("message.evvymod.freeze_staff.frozen", player.m_7755_().getString())
                            .m_130940_(ChatFormatting.AQUA),
                    true
            );
            player.m_5661_(
                    Component.m_237115_("message.evvymod.freeze_staff.you_frozen")
                            .m_130940_(ChatFormatting.AQUA),
                    true
            );
        }
        else
        {
            admin.m_5661_(
                    Component.m_237110_("message.evvymod.freeze_staff.unfrozen", player.m_7755_().getString())
                            .m_130940_(ChatFormatting.GREEN),
                    true
            );
            player.m_5661_(
                    Component.m_237115_("message.evvymod.freeze_staff.you_unfrozen")
                            .m_130940_(ChatFormatting.GREEN),
                    true
            );
        }
        return true;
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
        // Lines are appended in order after whatever the caller already put in the list.
        tooltip.add(Component.m_237115_("tooltip.evvymod.freeze_staff.line1").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.evvymod.freeze_staff.line2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.evvymod.admin_only").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Greyhollow Works").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }
}
