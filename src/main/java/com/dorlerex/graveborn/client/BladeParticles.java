/*
 * Each client tick after the game updates, walks every player in the loaded level and emits a
 * small purple dust puff near the main-arm side of anyone holding the GRAVEBORN item with an empty
 * offhand. Puffs are throttled per player by a tick cadence that tightens while swinging, and each
 * one bumps a public counter.
 */
package com.dorlerex.graveborn.client;

import com.dorlerex.graveborn.GravebornMod;
import com.dorlerex.graveborn.SoulfireEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "graveborn", value = Dist.CLIENT)
public final class BladeParticles {
    /**
     * Built once from SoulfireEffects.PURPLE_RGB at scale 0.45 and shared by every puff.
     */
    private static final DustParticleOptions PURPLE =
            new DustParticleOptions(Vec3.fromRGB24(SoulfireEffects.PURPLE_RGB).toVector3f(), 0.45f);
    /**
     * Running total of puffs emitted; nothing here resets it.
     */
    public static long emittedParticles;

    private BladeParticles() {}

    @SubscribeEvent
    public static void afterClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // No level or a paused game means there are no players to decorate.
        if (mc.level == null || mc.isPaused()) return;

        for (AbstractClientPlayer player : mc.level.players()) {
            if (!player.isAlive() || player.isSpectator()) continue;
            if (!player.getOffhandItem().isEmpty()) continue;
            if (!player.getMainHandItem().is(GravebornMod.GRAVEBORN.get())) continue;

            // Emit more often while swinging; the entity id staggers players.
            int cadence = player.swinging ? 4 : 20;
            // Cadence 4 gives 5 puffs a second at 20 ticks per second; cadence 20 gives one.
            // floorMod keeps the test right if the sum goes negative.
            if (Math.floorMod(player.tickCount + player.getId(), cadence) != 0) continue;

            Vec3 forward = player.getLookAngle();
            // Looking straight up or down makes this cross product near zero, so the next line
            // substitutes the x axis to keep a usable sideways direction.
            Vec3 right = forward.cross(new Vec3(0.0, 1.0, 0.0)).normalize();
            if (right.lengthSqr() < 1.0e-8) right = new Vec3(1.0, 0.0, 0.0);
            // Right-arm players get side 1, left-arm players -1.
            int side = player.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
            // The puff lands 0.65 ahead of the eye and 0.42 toward the main arm, at a random
            // height from 0.35 below to 0.40 above eye level.
            Vec3 point = player.getEyePosition()
                    .add(forward.scale(0.65))
                    .add(right.scale(side * 0.42))
                    .add(0.0, -0.35 + mc.level.random.nextDouble() * 0.75, 0.0);
            // The only motion given is a slight upward drift of 0.007.
            mc.level.addParticle(PURPLE, point.x, point.y, point.z, 0.0, 0.007, 0.0);
            emittedParticles++;
        }
    }
}
