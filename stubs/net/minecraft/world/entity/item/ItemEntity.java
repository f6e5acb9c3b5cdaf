// Stand-in for Minecraft's ItemEntity: a dropped stack, thrown with a random motion as the game does.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    public int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        this.stack = stack;
        setPos(x, y, z);
        setDeltaMovement(new Vec3(level.random.nextDouble() * 0.2D - 0.1D, 0.2D, level.random.nextDouble() * 0.2D - 0.1D));
    }

    public ItemStack getItem() { return stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
}
