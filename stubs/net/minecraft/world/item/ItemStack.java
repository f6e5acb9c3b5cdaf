// Stand-in for Minecraft's ItemStack: an item, its count and damage, breaking at its maximum damage.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count, damage;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }
    public Item getItem() { return item; }
    public int getDamageValue() { return damage; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean is(Item other) { return !isEmpty() && item == other; }

    /**
     * Ignores the entity and slot, so there is no Unbreaking, creative exemption or break effect
     * as in Minecraft; a break only lowers count.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (isEmpty() || item.properties.durability <= 0) return;
        damage += amount;
        if (damage >= item.properties.durability) { count--; damage = 0; }
    }

    public int getUseDuration(LivingEntity entity) { return item.getUseDuration(this, entity); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { item.onUseTick(level, entity, this, remaining); }
    public void releaseUsing(Level level, LivingEntity entity, int remaining) { item.releaseUsing(this, level, entity, remaining); }
}
