/*
 * Overrides the humanoid model's attack-arm animation for players swinging the GRAVEBORN item from
 * the main hand with an empty offhand. It samples HeavySwing at model.attackTime, turns the pose
 * pitch into raised and follow weights, and sets torso twist, both arm rotations and shoulder
 * positions. It then cancels the original method, which otherwise runs for every other entity or
 * case.
 */
package com.dorlerex.graveborn.mixin;

import com.dorlerex.graveborn.GravebornMod;
import com.dorlerex.graveborn.client.HeavySwing;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {
    @Inject(method = "setupAttackAnimation", at = @At("HEAD"), cancellable = true)
    private void graveborn$heavyArms(LivingEntity entity, float ageInTicks, CallbackInfo callback) {
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
        // An attackTime of zero or below means no swing is under way.
        if (!(entity instanceof Player)
                || model.attackTime <= 0.0f
                || entity.swingingArm == InteractionHand.OFF_HAND
                || !entity.getOffhandItem().isEmpty()
                || !entity.getMainHandItem().is(GravebornMod.GRAVEBORN.get())) {
            return;
        }

        int side = entity.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
        ModelPart striking = side == 1 ? model.rightArm : model.leftArm;
        ModelPart support = side == 1 ? model.leftArm : model.rightArm;
        HeavySwing.Pose pose = HeavySwing.sample(model.attackTime);
        // Pitch runs from -45 to 65 in sample, so each weight lies in 0 to 1 and at most one is
        // non-zero. For example, pitch -45 gives raised 1 and follow 0.
        float raised = Math.max(0.0f, -pose.pitch() / 45.0f);
        float follow = Math.max(0.0f, pose.pitch() / 65.0f);

        // The torso turns by 0.45 of the pose yaw; at the follow pose yaw 45° this is about 0.35
        // rad.
        model.body.yRot = side * (pose.yaw() * Mth.DEG_TO_RAD * 0.45f);
        // The striking arm lifts to -2.10 rad at the raised pose and swings down to 0.25 at
        // follow-through.
        striking.xRot = -0.30f - raised * 1.80f + follow * 0.55f;
        striking.yRot = side * pose.yaw() * Mth.DEG_TO_RAD * 0.75f;
        striking.zRot = side * pose.roll() * Mth.DEG_TO_RAD * 0.65f;
        support.xRot = -0.15f - raised * 1.60f - follow * 0.60f;
        support.yRot = -side * (0.25f + raised * 0.35f);
        support.zRot = -side * (0.10f + raised * 0.20f);
        // Keep the shoulders attached to the twisted torso.
        model.rightArm.z = Mth.sin(model.body.yRot) * 5.0f;
        model.rightArm.x = -Mth.cos(model.body.yRot) * 5.0f;
        model.leftArm.z = -Mth.sin(model.body.yRot) * 5.0f;
        model.leftArm.x = Mth.cos(model.body.yRot) * 5.0f;

        HeavySwing.thirdPersonFrames++;
        // Cancelling stops the original animation from overwriting these rotations.
        callback.cancel();
    }
}
