/*
 * Implements a two-handed sword whose held right-click charges a soulfire cone. use starts the
 * hold only in the main hand with an empty off-hand, onUseTick shows charge particles and ends the
 * hold if the grip changes, and releaseUsing turns the held ticks into a charge count for
 * performSoulfire. performSoulfire rechecks every precondition on the server, starts the cooldown,
 * picks eligible mobs inside isInCone that the player can see and hands them to SoulfireEffects,
 * then draws the flame and spends durability.
 */
package com.dorlerex.graveborn;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Two-handed greatsword with an empty off-hand. Holding right-click for a short charge
 * unleashes a cone of purple fire that sets eligible hostile mobs alight.
 */
public final class BoneGreatswordItem extends SwordItem {
    /**
     * Ticks the right-click must be held before a release casts; 20 ticks is one second at the
     * normal tick rate.
     */
    public static final int CHARGE_TICKS = 20;
    /**
     * Cooldown after a cast, 160 ticks or eight seconds, registered against the item itself rather
     * than against one stack.
     */
    public static final int COOLDOWN_TICKS = 160;
    /**
     * Reach of the ability in blocks, used both to size the entity search box and as the cone's
     * maximum distance from the eyes.
     */
    public static final double RANGE = 6.0D;
    public static final float DAMAGE = 5.0F;
    /**
     * Durability spent by each successful cast.
     */
    public static final int ABILITY_DURABILITY = 4;

    /** Cosine of the soulfire cone's half-angle, measured from the player's view direction. */
    private static final double CONE_COSINE = Math.cos(Math.PI / 4.0D);

    public BoneGreatswordItem(Properties properties) {
        // The Netherite tier supplies the tier values; the damage and speed attributes come from
        // the Properties built at registration.
        super(Tiers.NETHERITE, properties);
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairItem) {
        // Only bone blocks repair it, replacing the Netherite tier's own repair ingredient.
        return repairItem.is(Items.BONE_BLOCK);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Rejects the off-hand and any occupied off-hand before a hold starts; the message is sent
        // only from the server side, so it is not shown a second time by the client.
        if (hand != InteractionHand.MAIN_HAND || !player.getOffhandItem().isEmpty()) {
            if (!level.isClientSide()) {
                player.displayClientMessage(Component.translatable("message.graveborn.two_handed"), true);
            }
            return InteractionResultHolder.fail(stack);
        }
        // Spectators and a running cooldown also fail here; performSoulfire checks both again on
        // release because the state can change while the button is held.
        if (player.isSpectator() || player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }
        // Starting the use makes the game call onUseTick each tick and releaseUsing when the
        // button is let go; consume reports the use as handled.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A use length of 72000 ticks means the hold effectively never ends by itself, so the
        // charge is always 72000 minus the remaining ticks.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        if (!(livingEntity instanceof Player player)) return;
        // Putting anything in the off-hand or moving the sword out of the main hand mid-charge
        // ends the hold.
        if (!player.getOffhandItem().isEmpty() || player.getMainHandItem() != stack) {
            player.stopUsingItem();
            return;
        }
        // Charge particles are sent from the server on every fourth remaining tick, just ahead of
        // and below the eyes.
        if (level instanceof ServerLevel serverLevel && remainingUseDuration % 4 == 0) {
            Vec3 muzzle = player.getEyePosition()
                    .add(player.getLookAngle().scale(0.9D))
                    .add(0.0D, -0.35D, 0.0D);
            serverLevel.sendParticles(SoulfireEffects.PURPLE_PARTICLE,
                    muzzle.x, muzzle.y, muzzle.z, 3, 0.09D, 0.12D, 0.09D, 0.0D);
            // Both 72000 and CHARGE_TICKS are multiples of 4, so the tick with 20 ticks elapsed
            // (71980 remaining) falls inside this branch and the chime marks the moment the charge
            // is ready.
            int elapsed = getUseDuration(stack, livingEntity) - remainingUseDuration;
            if (elapsed == CHARGE_TICKS) {
                serverLevel.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                        SoundSource.PLAYERS, 0.8F, 0.6F);
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int remainingUseDuration) {
        // Casting runs only on the server; the client's release does nothing here.
        if (!(level instanceof ServerLevel serverLevel) || !(livingEntity instanceof Player player)) return;
        // For example, releasing with 71975 ticks remaining gives 25 elapsed ticks and passes the
        // charge check, while 71990 remaining gives 10 and the cast is refused.
        int elapsed = getUseDuration(stack, livingEntity) - remainingUseDuration;
        performSoulfire(serverLevel, player, stack, elapsed);
    }

    /**
     * Casts the soulfire ability once. Cooldown and durability are consumed only
     * after all preconditions have passed.
     */
    public boolean performSoulfire(ServerLevel level, Player player, ItemStack stack, int chargeTicks) {
        // The caster must still be alive, in the world and in this very level.
        if (player.isSpectator() || !player.isAlive() || player.isRemoved() || player.level() != level) {
            return false;
        }
        // The stack must still be this item, held in the main hand with an empty off-hand, charged
        // long enough and off cooldown.
        if (stack.isEmpty() || !stack.is(this) || player.getMainHandItem() != stack
                || !player.getOffhandItem().isEmpty() || chargeTicks < CHARGE_TICKS
                || player.getCooldowns().isOnCooldown(this)) {
            return false;
        }

        // The cooldown starts before any effect, so it is spent even when no target is hit.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);

        Vec3 origin = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // The box is a broad pre-filter around the player's body; isInCone then applies the exact
        // distance from the eyes and the angle.
        AABB searchBox = player.getBoundingBox().inflate(RANGE);
        List<LivingEntity> candidates = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                target -> SoulfireEffects.isEligibleTarget(player, target));

        for (LivingEntity target : candidates) {
            Vec3 center = target.getBoundingBox().getCenter();
            // The centre of the target's box must lie in the cone and the target must be visible,
            // so mobs behind walls are skipped even within range.
            if (isInCone(origin, look, center) && player.hasLineOfSight(target)) {
                SoulfireEffects.apply(level, player, target);
            }
        }
        drawSoulfire(level, origin, look);

        level.playSound(null, player.blockPosition(), SoundEvents.SOUL_ESCAPE.value(),
                SoundSource.PLAYERS, 1.0F, 0.75F);
        // Durability is taken last, after the effects and sound have already been applied.
        stack.hurtAndBreak(ABILITY_DURABILITY, player, EquipmentSlot.MAINHAND);
        return true;
    }

    /**
     * Tests whether target lies within RANGE of origin and at most 45 degrees off the look
     * direction, since CONE_COSINE is cos(45°) ≈ 0.707. A point 3 blocks straight ahead gives dot
     * 1 and passes, one 3 blocks directly to the side gives dot 0 and fails, and one 7 blocks
     * ahead fails the squared-range test against 36 first. A zero look vector never matches, and a
     * target at the origin always does because it has no direction to compare.
     */
    public static boolean isInCone(Vec3 origin, Vec3 look, Vec3 target) {
        Vec3 toTarget = target.subtract(origin);
        double distanceSq = toTarget.lengthSqr();
        if (distanceSq > RANGE * RANGE || look.lengthSqr() < 1.0E-8D) return false;
        if (distanceSq < 1.0E-8D) return true;
        return look.normalize().dot(toTarget.normalize()) >= CONE_COSINE;
    }

    private static void drawSoulfire(ServerLevel level, Vec3 origin, Vec3 look) {
        // The side axis is horizontal and perpendicular to the look; looking straight up or down
        // makes the cross product zero, so the fixed x axis is used instead.
        Vec3 side = look.cross(new Vec3(0.0D, 1.0D, 0.0D)).normalize();
        if (side.lengthSqr() < 1.0E-8D) {
            side = new Vec3(1.0D, 0.0D, 0.0D);
        }
        // Twelve steps of 0.45 reach 5.4 blocks, and the outer lanes move 0.6 times the distance
        // to each side, so the last row spans about 3.24 blocks either way and widens like the
        // cone.
        for (int step = 1; step <= 12; step++) {
            double distance = step * 0.45D;
            Vec3 base = origin.add(look.scale(distance));
            for (int lane = -1; lane <= 1; lane++) {
                Vec3 flame = base.add(side.scale(lane * distance * 0.60D));
                level.sendParticles(SoulfireEffects.PURPLE_PARTICLE,
                        flame.x, flame.y - 0.2D, flame.z, 2, 0.08D, 0.15D, 0.08D, 0.0D);
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag flag) {
        // Every line is a translation key, added on each hover regardless of the tooltip flag.
        tooltip.add(Component.translatable("tooltip.graveborn.lore")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.translatable("tooltip.graveborn.two_handed").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.graveborn.ability").withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.translatable("tooltip.graveborn.controls").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.graveborn.cost").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("tooltip.graveborn.targets").withStyle(ChatFormatting.DARK_GRAY));
    }
}
