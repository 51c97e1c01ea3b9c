/*
 * Turns a hit by a permitted server player on another server player into two effects on the
 * target. It also sends an OpenBanGuiPacket only to the hitter and costs the stack one point
 * through m_41622_. A hitter who fails m_20310_(2) gets a red message instead, and the target is
 * left alone.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.network.OpenBanGuiPacket;
import com.eltaza.evvymod.network.PacketHandler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class BanStickItem extends Item
{
    public BanStickItem(Properties properties) { super(properties); }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker)
    {
        if (attacker instanceof ServerPlayer admin && target instanceof ServerPlayer banned)
        {
            if (admin.m_20310_(2))
            {
                // Both effects last 200 ticks, with amplifiers 255 and 200; the two false flags go
                // to MobEffectInstance unchanged.
                banned.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255, false, false));
                banned.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 200, 200, false, false));

                // The packet carries the target's UUID and plain display name, and
                // PacketDistributor.PLAYER addresses only the hitter's connection.
                PacketHandler.INSTANCE.send(
                        PacketDistributor.PLAYER.with(() -> admin),
                        new OpenBanGuiPacket(banned.m_20148_(), banned.m_7755_().getString())
                );

                InteractionHand hand = admin.m_7655_();
                // Maps the hand the hitter is using to its equipment slot, so the callback passed
                // to m_41622_ reports that slot to m_21166_.
                EquipmentSlot slot = hand == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
                stack.m_41622_(1, admin, (p) -> p.m_21166_(slot));
            }
            else
            {
                // Only the hitter sees this; no effect, packet or stack change happens on this
                // path.
                admin.m_5661_(Component.m_237115_("message.evvymod.ban_stick.no_permission").m_130940_(ChatFormatting.RED), true);
            }
        }
        // Returns true on every path, including non-player targets and refused hits.
        return true;
    }

    /**
     * Returns true for every stack, whatever its tag.
     */
    @Override public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        tooltip.add(Component.m_237115_("tooltip.evvymod.ban_stick.line1").m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("tooltip.evvymod.admin_only").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Greyhollow Works").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
    }
}
