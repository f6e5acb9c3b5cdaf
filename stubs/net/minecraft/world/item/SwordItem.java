// Stand-in for Minecraft's SwordItem: durability from its tier, attack modifiers with the tier's bonus.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    public SwordItem(Tiers tier, Properties properties) { super(properties.durability(tier.getUses())); }

    public static ItemAttributeModifiers createAttributes(Tiers tier, int attackDamage, float attackSpeed) {
        return new ItemAttributeModifiers(attackDamage + tier.getAttackDamageBonus(), attackSpeed);
    }
}
