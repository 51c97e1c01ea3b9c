/*
 * Hits by a server player on another server player call MuteManager.toggleMute when the hitter
 * passes m_20310_(2); otherwise the hitter gets the shared no-permission message.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.moderation.MuteManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MuteToolItem extends Item
{
    public MuteToolItem(Properties properties) { super(properties.m_41487_(1)); }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker)
    {
        if (attacker instanceof ServerPlayer admin && target instanceof ServerPlayer punished)
        {
            if (admin.m_20310_(2))
            {
                MuteManager.toggleMute(admin, punished);
            }
            else
            {
                admin.m_5661_(Component.m_237115_("message.evvymod.no_permission"), true);
            }
        }
        // Returns false on every path, including hits where either side is not a server player.
        return false;
    }
}
