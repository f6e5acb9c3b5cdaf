// Stand-in for Minecraft's DamageSources, a level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) { return new DamageSource(player); }
}
