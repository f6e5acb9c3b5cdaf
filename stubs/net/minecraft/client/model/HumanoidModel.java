// Stand-in for Minecraft's HumanoidModel: body and arms posed each frame, with a plain swing of its own.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart body = new ModelPart(), rightArm = new ModelPart(), leftArm = new ModelPart();
    public float attackTime;

    public void setupAnim(T entity, float ageInTicks) { setupAttackAnimation(entity, ageInTicks); }

    protected void setupAttackAnimation(T entity, float ageInTicks) {
        if (attackTime <= 0.0F) return;
        body.yRot = Mth.sin(attackTime * (float) Math.PI) * 0.2F;
    }
}
