// Stand-in for Minecraft's ItemInHandRenderer: takes the player's main-hand stack, then transforms the swinging arm.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private ItemStack mainHandItem = ItemStack.EMPTY;

    public ItemInHandRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public void renderArmWithItem(HumanoidArm arm, float swingProgress, PoseStack matrices) {
        mainHandItem = minecraft.player.getMainHandItem();
        applyItemArmAttackTransform(matrices, arm, swingProgress);
    }

    private void applyItemArmAttackTransform(PoseStack matrices, HumanoidArm arm, float progress) {
        // A single x rotation that ignores arm, unlike Minecraft, which also turns about y and z
        // by the arm's side.
        matrices.mulPose(Axis.XP.rotationDegrees(Mth.sin(progress * (float) Math.PI) * -80.0F));
    }
}
