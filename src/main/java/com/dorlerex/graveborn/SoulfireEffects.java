/*
 * Tracks damage-over-time burns started by the greatsword's cone. apply records one Burn per
 * target UUID in a per-server map, and advance, driven by onServerTick or by tick and tickEntity,
 * ages each burn, sends particles, deals pulses and removes the burn when it ends or any condition
 * fails. The event handlers and remove delete a server's map once it holds no burns. Every lookup
 * compares the stored target by identity, so a different entity sharing the UUID is not treated as
 * burning.
 */
package com.dorlerex.graveborn;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Owns all mutable purple-flame state. Active effects are keyed by target UUID within each server,
 * so they cannot grow without bound or remain if a mob leaves the world, dies, chunks unload, or
 * the server stops before the normal expiry tick.
 */
public final class SoulfireEffects {
    public static final int DURATION_TICKS = 60;
    public static final int PULSE_INTERVAL_TICKS = 20;
    public static final float PULSE_DAMAGE = 5.0F;
    /** Bounds worst-case retained state. */
    public static final int MAX_TARGETS_PER_SERVER = 4096;
    public static final int PURPLE_RGB = 0xB65CFF;
    public static final DustParticleOptions PURPLE_PARTICLE =
            new DustParticleOptions(Vec3.fromRGB24(PURPLE_RGB).toVector3f(), 1.15F);

    /**
     * The outer map is keyed by server identity, not equality; inner maps keep insertion order,
     * are created on demand and are removed once empty.
     */
    private static final Map<MinecraftServer, Map<UUID, Burn>> ACTIVE = new IdentityHashMap<>();

    private SoulfireEffects() {
    }

    public static boolean apply(ServerLevel level, Player caster, LivingEntity target) {
        if (caster.level() != level || target.level() != level || !isEligibleTarget(caster, target)) {
            return false;
        }
        MinecraftServer server = level.getServer();
        // Rejects a level object that is no longer the one the server holds for its dimension.
        if (server.getLevel(level.dimension()) != level) return false;

        Map<UUID, Burn> burns = ACTIVE.computeIfAbsent(server, ignored -> new LinkedHashMap<>());
        UUID targetId = target.getUUID();
        // At the cap new targets are refused, but a target that is already burning may still be
        // reapplied.
        if (!burns.containsKey(targetId) && burns.size() >= MAX_TARGETS_PER_SERVER) {
            return false;
        }
        // Reapplying replaces the old burn, restarting its age at zero under the new caster.
        burns.put(targetId, new Burn(level, caster, target, server.getTickCount()));
        emit(target, 12);
        return true;
    }

    /**
     * Only mobs implementing Enemy count, minus neutral mobs, piglins and spiders, and never one
     * allied with the caster in either direction; a dead, removed or spectating caster makes every
     * target ineligible.
     */
    public static boolean isEligibleTarget(Player caster, LivingEntity target) {
        return caster.isAlive()
                && !caster.isRemoved()
                && !caster.isSpectator()
                && target.isAlive()
                && !target.isRemoved()
                && target instanceof Enemy
                && !(target instanceof NeutralMob)
                && !(target instanceof Piglin)
                && !(target instanceof Spider)
                && !target.isAlliedTo(caster)
                && !caster.isAlliedTo(target);
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        Map<UUID, Burn> burns = ACTIVE.get(event.getServer());
        if (burns == null || burns.isEmpty()) return;
        // Iterating over a copy lets advance remove entries without breaking the loop.
        for (Burn burn : List.copyOf(burns.values())) {
            // A burn applied earlier in this same server tick is skipped, so it is first aged on
            // the next tick.
            if (burn.startedAtServerTick != event.getServer().getTickCount()) {
                advance(event.getServer(), burn);
            }
        }
    }

    /** Advances every active burn on the given server by one tick. */
    public static void tick(MinecraftServer server) {
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null || burns.isEmpty()) return;
        for (Burn burn : List.copyOf(burns.values())) advance(server, burn);
    }

    /** Advances the burn on a single target by one tick. */
    public static void tickEntity(LivingEntity target) {
        if (!(target.level() instanceof ServerLevel level)) return;
        MinecraftServer server = level.getServer();
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null) return;
        Burn burn = burns.get(target.getUUID());
        if (burn == null || burn.target != target) return;
        advance(server, burn);
    }

    /**
     * Shared step for every driver: it first confirms this burn is still the stored one, so a
     * stale snapshot entry or a replaced burn is ignored, then ends the burn if the target, the
     * caster or the level no longer match or eligibility fails.
     */
    private static void advance(MinecraftServer server, Burn burn) {
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null || burns.get(burn.target.getUUID()) != burn) return;
        LivingEntity target = burn.target;
        if (target.level() != burn.level
                || burn.caster.level() != burn.level
                || server.getLevel(burn.level.dimension()) != burn.level
                || !isEligibleTarget(burn.caster, target)) {
            remove(server, burn);
            return;
        }

        burn.age++;
        if (burn.age % 4 == 0) emit(target, 3);
        // With a 20-tick pulse and a 60-tick duration, a burn pulses at ages 20, 40 and 60, three
        // hits of 5 counted as the caster's attack, and is removed right after the third; the
        // burst of particles appears only when hurt reports that damage landed.
        if (burn.age % PULSE_INTERVAL_TICKS == 0
                && target.hurt(burn.level.damageSources().playerAttack(burn.caster), PULSE_DAMAGE)) {
            emit(target, 16);
        }
        if (burn.age >= DURATION_TICKS || !target.isAlive()) remove(server, burn);
    }

    public static boolean isAffected(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return false;
        Map<UUID, Burn> burns = ACTIVE.get(level.getServer());
        Burn burn = burns == null ? null : burns.get(entity.getUUID());
        return burn != null && burn.target == entity;
    }

    public static void clearTarget(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return;
        Map<UUID, Burn> burns = ACTIVE.get(level.getServer());
        Burn burn = burns == null ? null : burns.get(entity.getUUID());
        if (burn != null && burn.target == entity) remove(level.getServer(), burn);
    }

    public static void clear(MinecraftServer server) {
        ACTIVE.remove(server);
    }

    public static void onServerStopping(ServerStoppingEvent event) {
        clear(event.getServer());
    }

    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        MinecraftServer server = level.getServer();
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null) return;
        Entity entity = event.getEntity();
        // An entity leaving ends every burn it is part of, as target or as caster.
        burns.values().removeIf(burn -> burn.target == entity || burn.caster == entity);
        if (burns.isEmpty()) ACTIVE.remove(server);
    }

    public static void onLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        MinecraftServer server = level.getServer();
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null) return;
        // Unloading a level ends all burns recorded in that level.
        burns.values().removeIf(burn -> burn.level == level);
        if (burns.isEmpty()) ACTIVE.remove(server);
    }

    private static void remove(MinecraftServer server, Burn burn) {
        Map<UUID, Burn> burns = ACTIVE.get(server);
        if (burns == null) return;
        // The two-argument remove deletes the entry only if it still maps to this exact burn, so a
        // newer burn on the same target survives.
        burns.remove(burn.target.getUUID(), burn);
        if (burns.isEmpty()) ACTIVE.remove(server);
    }

    private static void emit(LivingEntity target, int count) {
        if (!(target.level() instanceof ServerLevel level)) return;
        Vec3 center = target.getBoundingBox().getCenter();
        level.sendParticles(PURPLE_PARTICLE, center.x, center.y, center.z,
                count, 0.25D, 0.4D, 0.25D, 0.0D);
    }

    private static final class Burn {
        final ServerLevel level;
        final Player caster;
        final LivingEntity target;
        /**
         * Server tick count at application, used by onServerTick to skip the tick in which the
         * burn was created.
         */
        final int startedAtServerTick;
        /**
         * Ticks advanced so far, starting at 0.
         */
        int age;

        Burn(ServerLevel level, Player caster, LivingEntity target, int startedAtServerTick) {
            this.level = level;
            this.caster = caster;
            this.target = target;
            this.startedAtServerTick = startedAtServerTick;
        }
    }
}
