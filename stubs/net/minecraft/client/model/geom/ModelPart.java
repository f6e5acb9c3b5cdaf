// Stand-in for Minecraft's ModelPart: a model part's position and rotation.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
}
