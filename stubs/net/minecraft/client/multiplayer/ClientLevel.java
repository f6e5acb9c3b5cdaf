// Stand-in for Minecraft's ClientLevel: its players and the particles added to it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public final List<Vec3> particles = new ArrayList<>();

    public ClientLevel() { super(OVERWORLD, true); }
    public List<AbstractClientPlayer> players() { return players; }
    /**
     * Records only the position, ignoring options and speeds, unlike Minecraft, which spawns a
     * visible particle.
     */
    public void addParticle(DustParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { particles.add(new Vec3(x, y, z)); }
}
