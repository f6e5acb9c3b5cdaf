// Stand-in for Minecraft's Tiers: uses and attack damage bonus.
package net.minecraft.world.item;

public enum Tiers {
    NETHERITE(2031, 4.0F);

    private final int uses;
    private final float attackDamageBonus;

    Tiers(int uses, float attackDamageBonus) { this.uses = uses; this.attackDamageBonus = attackDamageBonus; }
    public int getUses() { return uses; }
    public float getAttackDamageBonus() { return attackDamageBonus; }
}
