// Stand-in for Minecraft's Level: a dimension's solid blocks, its side and its random.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class Level {
    public static final String OVERWORLD = "minecraft:overworld", END = "minecraft:the_end";
    public final Random random = new Random();
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    private final String dimension;
    private final boolean clientSide;

    public Level(String dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    public boolean isClientSide() { return clientSide; }
    public String dimension() { return dimension; }
    /**
     * Fixed at -64 for every dimension, while Minecraft's End and Nether start at 0.
     */
    public int getMinBuildHeight() { return -64; }
}
