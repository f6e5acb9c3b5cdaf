// Stand-in for Minecraft's Piglin, a hostile mob.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Piglin extends LivingEntity implements Enemy {
    public Piglin(Level level) { super(level); }
}
