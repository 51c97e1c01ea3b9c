// Stand-in for Minecraft's ItemStack: an item with its count, wear and tag.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    public final Item item;
    public int count = 1;
    public int damage;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    /** Wears the stack; when it is worn out, one is used up and onBroken is told. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (item.maxDamage <= 0) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            count--;
            damage = 0;
            onBroken.accept(entity);
        }
    }

    public CompoundTag m_41783_() { return tag; }
    public boolean m_41782_() { return tag != null; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
