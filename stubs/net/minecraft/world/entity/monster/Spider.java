// Stand-in for Minecraft's Spider, a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Spider extends LivingEntity implements Enemy {
    public Spider(Level level) { super(level); }
}
