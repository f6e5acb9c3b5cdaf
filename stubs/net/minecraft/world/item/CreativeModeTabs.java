// Stand-in for Minecraft's CreativeModeTabs, tab keys as names.
package net.minecraft.world.item;

public final class CreativeModeTabs {
    public static final String COMBAT = "minecraft:combat";
}
