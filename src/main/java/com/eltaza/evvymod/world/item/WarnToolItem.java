/*
 * Handles a hit with this item when both attacker and target are server players. An attacker who
 * passes the level-2 check either expels or warns the target, depending on a second check on the
 * attacker, and gets a status line either way. Any other attacking player gets a translated
 * refusal.
 */
package com.eltaza.evvymod.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WarnToolItem extends Item {
    public WarnToolItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof ServerPlayer admin && target instanceof ServerPlayer targetPlayer) {
            if (admin.m_20310_(2)) { // Livello di permesso 2
                if (admin.m_6047_()) {
                    targetPlayer.f_8906_.m_9942_(Component.m_237113_("§cSei stato espulso dal server da un Amministratore."));
                    admin.m_5661_(Component.m_237113_("§aHai espulso " + targetPlayer.m_7755_().getString()), true);
                } else {
                    // 60 ticks is three seconds at 20 ticks per second, amplifier 1 is level II,
                    // and the two false flags make it non-ambient and hide its particles.
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1, false, false));
                    targetPlayer.m_20334_(0.0, 0.8, 0.0);
                    targetPlayer.f_19864_ = true;
                    // Title timings are 10 ticks in, 40 held and 10 out, 60 in total, matching the
                    // effect. They are sent before the text so the title uses them.
                    targetPlayer.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 40, 10));
                    targetPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§cATTENZIONE: Rispetta le regole!")));
                    admin.m_5661_(Component.m_237113_("§aHai inviato un avvertimento a " + targetPlayer.m_7755_().getString()), true);
                }
            } else {
                admin.m_5661_(Component.m_237115_("message.evvymod.no_permission"), true);
            }
        }
        // Returns false on every path, including when either side is not a server player.
        return false;
    }
}
