/*
 * Maps a swing progress from 0 to 1 onto a hand offset and rotation in three eased segments. The
 * hand goes from rest to raised over the first quarter, from raised to the follow-through by 0.70,
 * and back to rest by 1. sample feeds both applyFirstPerson and the third-person model mixin,
 * which also bumps thirdPersonFrames.
 */
package com.dorlerex.graveborn.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;

public final class HeavySwing {
    public static long firstPersonFrames;
    public static long thirdPersonFrames;

    private HeavySwing() {}

    public record Pose(float x, float y, float z, float pitch, float yaw, float roll) {}

    public static Pose sample(float progress) {
        // Clamping makes out-of-range progress return the rest pose.
        float p = Mth.clamp(progress, 0.0f, 1.0f);
        Pose rest = new Pose(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        Pose raised = new Pose(0.08f, 0.18f, 0.10f, -45.0f, -30.0f, -15.0f);
        Pose follow = new Pose(-0.25f, -0.34f, -0.05f, 65.0f, 45.0f, 50.0f);

        if (p < 0.25f) {
            return between(rest, raised, smooth(p / 0.25f));
        }
        if (p < 0.70f) {
            // At p = 0.475 the segment fraction is 0.225 / 0.45 = 0.5, smoothed to 0.5, so pitch
            // is halfway: -45 + 0.5 * 110 = 10.
            return between(raised, follow, smooth((p - 0.25f) / 0.45f));
        }
        return between(follow, rest, smooth((p - 0.70f) / 0.30f));
    }

    /**
     * Smoothstep: 0 maps to 0 and 1 to 1 with zero slope at both ends, so segments meet without a
     * jump in speed.
     */
    private static float smooth(float value) {
        return value * value * (3.0f - 2.0f * value);
    }

    private static Pose between(Pose a, Pose b, float t) {
        return new Pose(
                Mth.lerp(t, a.x, b.x),
                Mth.lerp(t, a.y, b.y),
                Mth.lerp(t, a.z, b.z),
                Mth.lerp(t, a.pitch, b.pitch),
                Mth.lerp(t, a.yaw, b.yaw),
                Mth.lerp(t, a.roll, b.roll)
        );
    }

    /**
     * side is 1 for the right arm and -1 for the left; it mirrors x, yaw and roll, while pitch
     * stays shared.
     */
    public static void applyFirstPerson(PoseStack matrices, float progress, int side) {
        Pose pose = sample(progress);
        matrices.translate(side * pose.x, pose.y, pose.z);
        matrices.mulPose(Axis.YP.rotationDegrees(side * pose.yaw));
        matrices.mulPose(Axis.ZP.rotationDegrees(side * pose.roll));
        matrices.mulPose(Axis.XP.rotationDegrees(pose.pitch));
        // Frames at zero progress are not counted.
        if (progress > 0.0f) firstPersonFrames++;
    }
}
