// Stand-in for Minecraft's EnderDragon and the origin of its fight.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EnderDragon extends LivingEntity {
    public BlockPos fightOrigin = new BlockPos(0, 0, 0);

    public EnderDragon(Level level) { super(level); }
    public BlockPos getFightOrigin() { return fightOrigin; }
}
