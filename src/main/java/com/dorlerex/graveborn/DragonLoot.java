/*
 * Gives the Ender Dragon a chance to drop the greatsword. onDrops handles each dragon once by
 * marking the roll in its persistent data, rolls 0 to 99, and on a pass appends a still, glowing
 * item at a landing spot chosen by rewardPosition.
 */
package com.dorlerex.graveborn;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.EndPodiumFeature;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class DragonLoot {
    /**
     * Key in the dragon's persistent data recording that the roll was already made.
     */
    public static final String ROLLED_FLAG = GravebornMod.MOD_ID + ":sword_drop_rolled";

    private DragonLoot() {
    }

    public static void onDrops(LivingDropsEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof EnderDragon dragon)
                || !(dragon.level() instanceof ServerLevel level)
                || !level.getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)
                || dragon.getPersistentData().getBoolean(ROLLED_FLAG)) {
            return;
        }

        // The flag is set before the roll, so a losing roll is never retried if drops fire again
        // for the same dragon.
        dragon.getPersistentData().putBoolean(ROLLED_FLAG, true);
        // The roll is 0 to 99 and passes below 50, an even chance; shouldDropFromRoll rejects any
        // value outside 0 to 99.
        if (!shouldDropFromRoll(dragon.getRandom().nextInt(100))) {
            return;
        }

        Vec3 dropPosition = rewardPosition(level, dragon);
        ItemEntity drop = new ItemEntity(level, dropPosition.x, dropPosition.y, dropPosition.z,
                new ItemStack(GravebornMod.GRAVEBORN.get()));
        // Zero motion keeps the sword where it spawns, and the glowing tag makes it visible.
        drop.setDeltaMovement(Vec3.ZERO);
        drop.setDefaultPickUpDelay();
        drop.setGlowingTag(true);
        event.getDrops().add(drop);
    }

    public static boolean shouldDropFromRoll(int percentRoll) {
        return percentRoll >= 0 && percentRoll < 50;
    }

    private static Vec3 rewardPosition(ServerLevel level, EnderDragon dragon) {
        // In the End the drop goes to the exit-portal podium of the dragon's fight; elsewhere it
        // lands at the dragon's own block.
        BlockPos approximate = level.dimension() == Level.END
                ? EndPodiumFeature.getLocation(dragon.getFightOrigin())
                : dragon.blockPosition();
        BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, approximate);
        // A surface at or below the minimum build height means no block column to land on, so the
        // drop falls back to just above the dragon.
        if (surface.getY() <= level.getMinBuildHeight()) {
            return dragon.position().add(0.0D, 0.5D, 0.0D);
        }
        return Vec3.atBottomCenterOf(surface).add(0.0D, 0.5D, 0.0D);
    }
}
