/*
 * Sends a server-player target to the jail position stored in JailData, once the hitter passes
 * m_20310_(2). The stored dimension string becomes a level key that is looked up on the server. A
 * missing position or level only produces a message for the hitter. A successful move messages
 * both players and calls DiscordWebhook.sendLog.
 */
package com.eltaza.evvymod.world.item;

import com.eltaza.evvymod.util.DiscordWebhook;
import com.eltaza.evvymod.world.saveddata.JailData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class JailStaffItem extends Item 
{
    /**
     * m_41487_(1) is applied to the properties before the parent constructor receives them.
     */
    public JailStaffItem(Properties properties) { super(properties.m_41487_(1)); }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) 
    {
        // Non-player attackers or targets return false without any message.
        if (!(attacker instanceof ServerPlayer admin) || !(target instanceof ServerPlayer victim)) return false;

        if (admin.m_20310_(2))
        {
            // JailData is read from the hitter's m_284548_ level, while the teleport goes to the
            // level named by the stored dimension string.
            JailData data = JailData.get(admin.m_284548_());
            BlockPos pos = data.getJailPos();
            
            // A null position means no jail point is stored yet; LinkHammerItem stores one on a
            // sneaking use on a non-teleport block.
            if (pos == null) 
            {
                admin.m_5661_(Component.m_237113_("§cCoordinate della prigione non impostate! Usa Shift+Click destro con il Martello su un blocco per impostarle."), true);
                return false;
            }

            String dimName = data.getJailDimension();
            // Parses the string LinkHammerItem stored, the toString of the level's location, and
            // wraps it in a level key for the server lookup.
            ResourceLocation dimRes = new ResourceLocation(dimName);
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, dimRes);
            ServerLevel targetLevel = admin.f_8924_.m_129880_(dimKey);

            if (targetLevel != null)
            {
                // Teletrasporto verso la Jail
                victim.m_8999_(targetLevel, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, victim.m_146908_(), victim.m_146909_());
                admin.m_5661_(Component.m_237113_("§aHai mandato " + victim.m_7755_().getString() + " in Prigione!"), true);
                victim.m_5661_(Component.m_237113_("§cSei stato mandato in Prigione da uno Staffer!"), true);

                // Called with hitter name, action label, target name and a fixed reason, only
                // after the teleport.
                DiscordWebhook.sendLog(admin.m_7755_().getString(), "JAIL", victim.m_7755_().getString(), "Isolamento");
            }
            else
            {
                admin.m_5661_(Component.m_237113_("§cDimensione della prigione non trovata."), true);
            }
        } 
        else 
        {
            admin.m_5661_(Component.m_237115_("message.evvymod.no_permission"), true);
        }
        // Returns false on every path.
        return false;
    }
}
