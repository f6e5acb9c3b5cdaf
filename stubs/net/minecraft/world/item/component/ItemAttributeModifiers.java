// Stand-in for Minecraft's ItemAttributeModifiers: an item's attack damage and speed modifiers.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {}
