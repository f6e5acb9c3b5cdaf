// Stand-in for Minecraft's LivingEntity: health, hands, sight and the use-item steps the game runs.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    public float health = 20.0F;
    public boolean swinging;
    public InteractionHand swingingArm;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public LivingEntity(Level level) { super(level); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public HumanoidArm getMainArm() { return mainArm; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0.0F; }
    /**
     * Takes the full amount straight off health, with none of the armour, effect or hurt-immunity
     * handling that Minecraft applies.
     */
    public boolean hurt(DamageSource source, float amount) { if (!isAlive()) return false; health = Math.max(0.0F, health - amount); return true; }

    /**
     * Samples 99 points on the eye-to-eye line against the level's solid block set, where
     * Minecraft ray-traces block shapes.
     */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(), step = other.getEyePosition().subtract(from).scale(0.01D);
        for (int i = 1; i < 100; i++) if (level().solidBlocks.contains(BlockPos.containing(from.add(step.scale(i))))) return false;
        return true;
    }

    public void startUsingItem(InteractionHand hand) { useItem = getItemInHand(hand); useItemRemaining = useItem.getUseDuration(this); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void updatingUsingItem() { if (isUsingItem()) useItem.onUseTick(level(), this, useItemRemaining--); }
    public void releaseUsingItem() { if (isUsingItem()) useItem.releaseUsing(level(), this, useItemRemaining); stopUsingItem(); }
}
