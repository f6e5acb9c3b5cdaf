// Stand-in for Minecraft's ServerLevel: its server, entities, rules, and the particles and sounds it sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public record Particles(DustParticleOptions options, double x, double y, double z, int count) {}

    public final List<Particles> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, String dimension) {
        super(dimension, false);
        this.server = server;
        server.levels.put(dimension, this);
    }

    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return gameRules; }
    public DamageSources damageSources() { return damageSources; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    /**
     * Reads only solidBlocks and gives one above the highest block in the column, or min build
     * height, unlike Minecraft, which reads chunk heightmaps.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return solidBlocks.stream().filter(block -> block.x() == pos.x() && block.z() == pos.z())
                .max(Comparator.comparingInt(BlockPos::y)).map(block -> new BlockPos(pos.x(), block.y() + 1, pos.z()))
                .orElse(new BlockPos(pos.x(), getMinBuildHeight(), pos.z()));
    }

    /**
     * Records only options, position and count, ignoring spread and speed, and sends nothing to
     * clients as Minecraft does.
     */
    public void sendParticles(DustParticleOptions options, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) { particles.add(new Particles(options, x, y, z, count)); }

    /**
     * Records every sound and ignores except, whom Minecraft would leave out.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
}
