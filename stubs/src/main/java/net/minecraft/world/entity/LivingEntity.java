// Stand-in for Minecraft's LivingEntity: its effects and what it holds.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    public final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public InteractionHand usedHand = InteractionHand.MAIN_HAND;

    public LivingEntity(Level level) { super(level); }

    /**
     * This always replaces the same effect and gives true; Minecraft can refuse an effect or merge
     * it with a running one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public InteractionHand m_7655_() { return usedHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hands.get(hand); }

    /** The breaking animation, which only clients draw. */
    public void m_21166_(EquipmentSlot slot) {}
}
