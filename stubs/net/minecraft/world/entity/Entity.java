// Stand-in for Minecraft's Entity: level, position, view, box, identity, removal and data.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private boolean removed, glowing;
    private Vec3 deltaMovement = Vec3.ZERO;
    public Vec3 position = Vec3.ZERO, lookAngle = new Vec3(0.0D, 0.0D, 1.0D);
    public String team;
    public Random random = new Random();
    public int tickCount;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    /**
     * Eye height is fixed at 1.62 for every entity here, unlike Minecraft, where it depends on
     * type and pose.
     */
    public Vec3 getEyePosition() { return position.add(0.0D, 1.62D, 0.0D); }
    public Vec3 getLookAngle() { return lookAngle; }
    /**
     * A fixed 0.6-wide, 1.8-tall box for every entity, unlike Minecraft, where size comes from the
     * entity type.
     */
    public AABB getBoundingBox() { return new AABB(position.x - 0.3D, position.y, position.z - 0.3D, position.x + 0.3D, position.y + 1.8D, position.z + 0.3D); }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean isSpectator() { return false; }
    public boolean isAlliedTo(Entity other) { return team != null && team.equals(other.team); }
    public CompoundTag getPersistentData() { return persistentData; }
    public Random getRandom() { return random; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public boolean hasGlowingTag() { return glowing; }
    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }
}
