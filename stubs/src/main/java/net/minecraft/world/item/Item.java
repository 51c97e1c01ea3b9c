// Stand-in for Minecraft's Item: what the game calls when a player uses or hits with one.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    /** 0: the item does not wear. */
    final int maxDamage;

    public Item(Properties properties) { this.maxDamage = properties.maxDamage; }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    public boolean m_5812_(ItemStack stack) { return false; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public static class Properties {
        private int maxDamage;

        public Properties m_41497_(Rarity rarity) { return this; }
        /**
         * This stores the durability only; Minecraft's also sets the stack size to 1.
         */
        public Properties m_41503_(int durability) { maxDamage = durability; return this; }
        public Properties m_41486_() { return this; }
        /**
         * The size is ignored here; Minecraft throws when this is called on an item that already
         * has durability.
         */
        public Properties m_41487_(int maxStackSize) { return this; }
    }
}
