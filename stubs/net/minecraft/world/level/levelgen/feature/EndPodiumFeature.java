// Stand-in for Minecraft's EndPodiumFeature: the exit podium stands at the fight's origin.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;

public final class EndPodiumFeature {
    public static BlockPos getLocation(BlockPos origin) { return origin; }
}
