/*
 * Replaces the first-person arm attack transform for the local player when the arm being drawn is
 * the main arm, the offhand is empty, and the renderer's main-hand stack is GRAVEBORN. It hands
 * the pose stack to HeavySwing.applyFirstPerson, passing side 1 for right and -1 for left, and
 * cancels the original transform.
 */
package com.dorlerex.graveborn.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dorlerex.graveborn.GravebornMod;
import com.dorlerex.graveborn.client.HeavySwing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
    /**
     * These shadow the renderer's own fields so the held stack and client can be read.
     */
    @Shadow private ItemStack mainHandItem;
    @Shadow @Final private Minecraft minecraft;

    @Inject(method = "applyItemArmAttackTransform", at = @At("HEAD"), cancellable = true)
    private void graveborn$animateBlade(PoseStack matrices, HumanoidArm arm, float progress, CallbackInfo callback) {
        // The null check comes first because every later test reads the player.
        if (minecraft.player == null
                || arm != minecraft.player.getMainArm()
                || !minecraft.player.getOffhandItem().isEmpty()
                || !mainHandItem.is(GravebornMod.GRAVEBORN.get())) {
            return;
        }
        HeavySwing.applyFirstPerson(matrices, progress, arm == HumanoidArm.RIGHT ? 1 : -1);
        // Cancelling keeps the standard swing transform from being stacked on top of this one.
        callback.cancel();
    }
}
