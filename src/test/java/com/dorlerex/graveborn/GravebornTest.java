/*
 * Exercises the graveborn mod against stub game classes. Each test builds a fresh server,
 * overworld level, greatsword stack and a player holding it. It then drives item use, event-bus
 * posts or server ticks, and reads back what the stubs recorded: particles, sounds, messages,
 * health, cooldowns and drops. ModLauncher.load runs once for the class, so registries, creative
 * tabs and bus listeners are shared by all tests, while JUnit rebuilds the instance fields for
 * each test method. Burn state sits in SoulfireEffects statics that outlive a test. The client
 * tests point the Minecraft singleton at their own level, pause flag and player through
 * clientPlayer.
 */
package com.dorlerex.graveborn;

import static com.dorlerex.graveborn.BoneGreatswordItem.isInCone;
import static com.dorlerex.graveborn.SoulfireEffects.apply;
import static com.dorlerex.graveborn.SoulfireEffects.isAffected;
import static com.dorlerex.graveborn.SoulfireEffects.isEligibleTarget;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.dorlerex.graveborn.client.HeavySwing;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.loading.ModLauncher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GravebornTest {
    /**
     * Minimal hostile mob, a LivingEntity tagged Enemy; onlyUnalliedLivingHostileMobsAreTargets
     * expects isEligibleTarget to accept it.
     */
    static class Zombie extends LivingEntity implements Enemy {
        Zombie(Level level) { super(level); }
    }

    /**
     * Both Enemy and NeutralMob; the eligibility test expects it to be refused, so being neutral
     * outweighs being hostile.
     */
    static class Enderman extends Zombie implements NeutralMob {
        Enderman(Level level) { super(level); }
    }

    final MinecraftServer server = new MinecraftServer();
    /**
     * The ServerLevel constructor registers itself in server.levels under its dimension, so server
     * lookups and ticks reach this level.
     */
    final ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
    final BoneGreatswordItem item = GravebornMod.GRAVEBORN.get();
    final ItemStack sword = new ItemStack(item), bone = new ItemStack(Items.BONE_BLOCK);
    /**
     * The player starts with the sword in the main hand. Tests put bone in the off hand to break
     * the two-handed grip and set ItemStack.EMPTY to restore it.
     */
    final Player player = holding(new Player(level), sword);
    /**
     * A process-wide singleton, so state set by one client test stays until the next test
     * overwrites it.
     */
    final Minecraft mc = Minecraft.getInstance();
    final ClientLevel client = new ClientLevel();

    /**
     * Runs before any test instance is built, so field initialisers such as
     * GravebornMod.GRAVEBORN.get() find the item already registered.
     */
    @BeforeAll
    static void load() throws Exception {
        ModLauncher.load();
    }

    static <T extends LivingEntity> T holding(T entity, ItemStack stack) {
        entity.setItemInHand(MAIN_HAND, stack);
        return entity;
    }

    /**
     * Puts a zombie at y 0 and adds it to the level so getEntitiesOfClass can find it. The player
     * stands at the origin looking along +z, so z is distance ahead and x is sideways offset.
     */
    Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(level);
        zombie.setPos(x, 0.0D, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Gives the singleton this test's client level, unpauses it and installs a new client player
     * holding stack. Rendering and client ticks read mc.player, so call this first.
     */
    AbstractClientPlayer clientPlayer(ItemStack stack) {
        mc.level = client;
        mc.paused = false;
        mc.player = holding(new AbstractClientPlayer(client), stack);
        client.players().add(mc.player);
        return mc.player;
    }

    /**
     * Returns the same event object so a test can read its drops or its cancelled flag after the
     * listeners ran.
     */
    static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /**
     * nextInt returns roll whatever bound is asked for, pinning the dragon's drop roll; other
     * Random methods stay random.
     */
    static Random rolling(int roll) {
        return new Random() {
            @Override public int nextInt(int bound) { return roll; }
        };
    }

    /**
     * Starts use and then advances it tick by tick. charge(20) then release casts in
     * releaseBurnsMobsInTheConeAndInSight, while charge(19) in
     * refusedCastsSpendNothingWhileACastOnNothingSpends spends nothing.
     */
    void charge(int ticks) {
        item.use(level, player, MAIN_HAND);
        for (int tick = 0; tick < ticks; tick++) player.updatingUsingItem();
    }

    @Test
    void loadRegistersTheSword() {
        assertSame(item, ModLauncher.ITEMS.get("graveborn:graveborn"));
    }

    @Test
    void onlyTheCombatTabGetsTheSword() {
        assertSame(item, ModLauncher.combatTab.get(0).getItem());
        // A build event for the food_and_drinks tab must collect no entries from the mod's
        // listeners.
        assertTrue(ModLauncher.modBus.post(new BuildCreativeModeTabContentsEvent("minecraft:food_and_drinks")).getEntries().isEmpty());
    }

    @Test
    void swordIsNetheriteFireResistantAndRepairedWithBone() {
        // 2031 matches netherite gear durability.
        assertEquals(2031, item.properties.durability);
        assertTrue(item.properties.fireResistant);
        assertEquals(new ItemAttributeModifiers(19.0D, -3.2F), item.properties.attributes);
        assertTrue(item.isValidRepairItem(sword, bone) && !item.isValidRepairItem(sword, sword));
    }

    @Test
    void tooltipNameAndMessageAreTranslated() {
        List<Component> tooltip = new ArrayList<>();
        item.appendHoverText(sword, null, tooltip, null);
        // Six tooltip lines, checked only by their styles. Component.getString falls back to the
        // key, so the next assertion requires a real translation for every line, the item name and
        // the two-handed message.
        assertEquals("[[GRAY, ITALIC], [GOLD], [LIGHT_PURPLE], [GRAY], [DARK_GRAY], [DARK_GRAY]]",
                tooltip.stream().map(line -> line.styles).toList().toString());
        tooltip.addAll(List.of(item.getDescription(), Component.translatable("message.graveborn.two_handed")));
        tooltip.forEach(line -> assertNotEquals(line.key, line.getString()));
    }

    @Test
    void rightClickChargesOnlyTwoHandedAndOffCooldown() {
        assertTrue(item.use(level, player, MAIN_HAND).result() == CONSUME && player.isUsingItem());
        player.setItemInHand(OFF_HAND, bone);
        // A player in the client level, so the same checks also cover client-side use.
        Player clientSide = holding(new Player(client), sword);
        // With the off hand occupied, the server use fails; a client-side use from the off hand
        // fails too.
        assertEquals(List.of(FAIL, FAIL), List.of(item.use(level, player, MAIN_HAND).result(), item.use(client, clientSide, OFF_HAND).result()));
        // Only the server-side refusal sends the two-handed message.
        assertEquals("message.graveborn.two_handed", player.messages.get(0).key);
        player.setItemInHand(OFF_HAND, ItemStack.EMPTY);
        // A one-tick cooldown on the server player and spectator mode on the client player must
        // each refuse use.
        player.getCooldowns().addCooldown(item, 1);
        clientSide.spectator = true;
        assertEquals(List.of(FAIL, FAIL), List.of(item.use(level, player, MAIN_HAND).result(), item.use(client, clientSide, MAIN_HAND).result()));
        // The count stays at the one earlier message, so neither the cooldown refusal nor the
        // spectator refusal adds a message.
        assertEquals(1, player.messages.size() + clientSide.messages.size());
    }

    @Test
    void chargingSparksChimesAndStopsWhenHandsChange() {
        charge(25);
        // 25 ticks of charging are expected to send 7 particle bursts of 3 particles each and
        // exactly one chime.
        assertEquals(List.of(7, 3), List.of(level.particles.size(), level.particles.get(0).count()));
        assertEquals(List.of(SoundEvents.AMETHYST_BLOCK_CHIME), level.sounds);
        // Any off-hand item mid-charge must end use on the next use tick.
        player.setItemInHand(OFF_HAND, bone);
        player.updatingUsingItem();
        assertFalse(player.isUsingItem());
        player.setItemInHand(OFF_HAND, ItemStack.EMPTY);
        charge(1);
        // A new stack of the same item in the main hand also ends the charge, so the held stack
        // must stay the one being used.
        player.setItemInHand(MAIN_HAND, new ItemStack(item));
        player.updatingUsingItem();
        assertFalse(player.isUsingItem());
    }

    @Test
    void releaseBurnsMobsInTheConeAndInSight() {
        // Player at the origin facing +z. hit is at x -1, z 4. walled is at x 1, z 4; its sight
        // line crosses z 2 at x 0.5, inside the solid block at (0,1,2), while hit's line crosses
        // at x -0.5, outside it. aside at (4,3) lies 5 away but about 53 degrees off axis, outside
        // the 45-degree cone found in coneEdges.
        Zombie hit = zombie(-1.0D, 4.0D), walled = zombie(1.0D, 4.0D), aside = zombie(4.0D, 3.0D);
        level.solidBlocks.add(new BlockPos(0, 1, 2));
        charge(20);
        player.releaseUsingItem();
        assertTrue(isAffected(hit) && !isAffected(walled) && !isAffected(aside));
        // Still cooling down after 159 cooldown ticks, so a cast sets a cooldown longer than 159
        // ticks.
        for (int tick = 0; tick < 159; tick++) player.getCooldowns().tick();
        assertTrue(player.getCooldowns().isOnCooldown(item));
        // One cast is expected to cost 4 durability.
        assertEquals(4, sword.getDamageValue());
        // The release sound must be the last sound played.
        assertSame(SoundEvents.SOUL_ESCAPE.value(), level.sounds.get(level.sounds.size() - 1));
    }

    @Test
    void refusedCastsSpendNothingWhileACastOnNothingSpends() {
        charge(19);
        player.releaseUsingItem();
        // A client-side releaseUsing must cast nothing.
        item.releaseUsing(sword, client, player, 0);
        // A fresh stack that isn't the held one is refused.
        assertFalse(item.performSoulfire(level, player, new ItemStack(item), 20));
        player.setItemInHand(OFF_HAND, bone);
        // With an off-hand item the cast is refused before any cooldown is set.
        assertFalse(item.performSoulfire(level, player, sword, 20) || player.getCooldowns().isOnCooldown(item));
        player.setItemInHand(OFF_HAND, ItemStack.EMPTY);
        player.getCooldowns().addCooldown(item, 1);
        assertFalse(item.performSoulfire(level, player, sword, 20));
        // None of the refused paths above, including the 19-tick release, may cost durability.
        assertEquals(0, sword.getDamageValue());
        player.getCooldowns().tick();
        // 2028 damage leaves 3 durability (2031 - 2028), fewer than the 4 a cast costs. The cast
        // must still succeed with no mob in range, break the sword to an empty stack and set the
        // cooldown.
        sword.hurtAndBreak(2028, player, EquipmentSlot.MAINHAND);
        assertTrue(item.performSoulfire(level, player, sword, 20) && sword.isEmpty() && player.getCooldowns().isOnCooldown(item));
    }

    @Test
    void burnPulsesAtTwentyFortySixtyThenEnds() {
        Zombie target = zombie(0.0D, 3.0D);
        assertTrue(apply(level, player, target));
        List<Float> health = new ArrayList<>();
        for (int tick = 1; tick <= 60; tick++) {
            server.tickServer();
            // Samples health at ticks 19 and 20 of each 20-tick window. The expected 20 then 15,
            // 15 then 10, 10 then 5 shows a 5-point pulse landing exactly on ticks 20, 40 and 60,
            // after which the burn is gone.
            if (tick % 20 == 19 || tick % 20 == 0) health.add(target.health);
        }
        assertEquals(List.of(20.0F, 15.0F, 15.0F, 10.0F, 10.0F, 5.0F), health);
        assertFalse(isAffected(target));
    }

    @Test
    void burnEndsEarlyWhenTargetDiesIsSparedOrMoves() {
        // Three end conditions handled in one tick: health 0, a shared team that makes the target
        // allied to the player, and a target that is in another level during the tick.
        Zombie dies = zombie(0.0D, 3.0D), allied = zombie(0.0D, 4.0D), moves = zombie(0.0D, 5.0D);
        List.of(dies, allied, moves).forEach(target -> apply(level, player, target));
        dies.health = 0.0F;
        allied.team = player.team = "red";
        moves.setLevel(new ServerLevel(server, Level.END));
        server.tickServer();
        // moves is put back before the check, so its result depends only on what the tick decided.
        moves.setLevel(level);
        assertFalse(isAffected(dies) || isAffected(allied) || isAffected(moves));
    }

    @Test
    void leavingUnloadingAndStoppingDropBurnsAndLeaveNoState() throws Exception {
        Zombie target = zombie(0.0D, 3.0D);
        // ACTIVE is a private static map read by reflection. After each event it must hold no
        // entry keyed by this server.
        var active = SoulfireEffects.class.getDeclaredField("ACTIVE");
        active.setAccessible(true);
        // The target leaving, the caster leaving, level unload and server stop must each drop a
        // freshly applied burn.
        for (Event event : List.of(new EntityLeaveLevelEvent(target, level), new EntityLeaveLevelEvent(player, level),
                new LevelEvent.Unload(level), new ServerStoppingEvent(server))) {
            apply(level, player, target);
            post(event);
            assertFalse(isAffected(target) || ((Map<?, ?>) active.get(null)).containsKey(server));
        }
    }

    @Test
    void onlyUnalliedLivingHostileMobsAreTargets() {
        Zombie zombie = zombie(0.0D, 3.0D);
        assertTrue(isEligibleTarget(player, zombie));
        // Each spared entity must be refused: a neutral mob, Piglin, Spider, a plain LivingEntity
        // that isn't an Enemy, and a zombie allied to the player.
        for (LivingEntity spared : List.of(new Enderman(level), new Piglin(level), new Spider(level), new LivingEntity(level),
                new Zombie(level) { @Override public boolean isAlliedTo(Entity other) { return other == player; } })) {
            assertFalse(isEligibleTarget(player, spared));
        }
        // A caster allied to everything, a spectator caster and a discarded caster must each be
        // refused. So must a discarded player as the target.
        assertFalse(isEligibleTarget(new Player(level) { @Override public boolean isAlliedTo(Entity other) { return true; } }, zombie));
        player.spectator = true;
        assertFalse(isEligibleTarget(player, zombie));
        player.spectator = false;
        player.discard();
        assertFalse(isEligibleTarget(player, zombie) || isEligibleTarget(new Player(level), player));
    }

    @Test
    void meleeWithAnOffHandItemIsCancelled() {
        Player clientSide = holding(new Player(client), sword);
        // With both off hands empty, melee is allowed.
        assertFalse(post(new AttackEntityEvent(player, clientSide)).isCanceled());
        player.setItemInHand(OFF_HAND, bone);
        clientSide.setItemInHand(OFF_HAND, bone);
        // With off-hand items, melee is cancelled whichever side attacks. Only the server-side
        // attacker gets a message.
        assertTrue(post(new AttackEntityEvent(player, clientSide)).isCanceled());
        assertTrue(post(new AttackEntityEvent(clientSide, player)).isCanceled());
        assertEquals(List.of(1, 0), List.of(player.messages.size(), clientSide.messages.size()));
    }

    @Test
    void dragonDropsTheSwordOnTheEndPodiumOnce() {
        EnderDragon dragon = new EnderDragon(new ServerLevel(server, Level.END));
        dragon.setPos(30.0D, 80.0D, 30.0D);
        dragon.random = rolling(49);
        dragon.level().solidBlocks.add(new BlockPos(0, 63, 0));
        // The dragon dies at (30,80,30), but the sword must appear at (0.5,64.5,0.5). That is the
        // centre of the block above the topmost solid block at (0,63,0) in the origin column, with
        // no motion, glowing and with a pickup delay of 10.
        var drop = post(new LivingDropsEvent(dragon)).getDrops().iterator().next();
        assertSame(item, drop.getItem().getItem());
        assertEquals(List.of(0.5D, 64.5D, 0.5D, Vec3.ZERO, true, 10), List.of(drop.position().x, drop.position().y,
                drop.position().z, drop.getDeltaMovement(), drop.hasGlowingTag(), drop.pickupDelay));
        // A second death drops nothing, because the first death already rolled.
        assertTrue(post(new LivingDropsEvent(dragon)).getDrops().isEmpty());
    }

    @Test
    void dragonLootRules() {
        // Only rolls 0 to 49 drop; -1, 50 and higher don't.
        assertEquals(List.of(false, true, true, false, false, false),
                List.of(-1, 0, 49, 50, 99, 100).stream().map(DragonLoot::shouldDropFromRoll).toList());
        EnderDragon failed = new EnderDragon(level), dragon = new EnderDragon(level);
        failed.random = rolling(50);
        // A failed roll drops nothing but still sets ROLLED_FLAG, so a later death can't reroll.
        assertTrue(post(new LivingDropsEvent(failed)).getDrops().isEmpty() && failed.getPersistentData().getBoolean(DragonLoot.ROLLED_FLAG));
        dragon.random = rolling(0);
        LivingDropsEvent cancelled = new LivingDropsEvent(dragon);
        cancelled.setCanceled(true);
        // A cancelled event and doMobLoot false each give no drop despite a winning roll. The drop
        // at the next assertion shows that neither path set ROLLED_FLAG.
        assertTrue(post(cancelled).getDrops().isEmpty());
        level.getGameRules().set(GameRules.RULE_DOMOBLOOT, false);
        assertTrue(post(new LivingDropsEvent(dragon)).getDrops().isEmpty());
        level.getGameRules().set(GameRules.RULE_DOMOBLOOT, true);
        dragon.setPos(5.0D, 70.0D, 5.0D);
        // With nothing solid in column (5,5) outside the End, the drop keeps the dragon's y: 70 +
        // 0.5.
        assertEquals(70.5D, post(new LivingDropsEvent(dragon)).getDrops().iterator().next().position().y);
        level.solidBlocks.add(new BlockPos(5, 40, 5));
        dragon.getPersistentData().putBoolean(DragonLoot.ROLLED_FLAG, false);
        // A solid block at y 40 makes the heightmap 41, so the drop lands at 41.5. The flag is
        // cleared first so this dragon may roll again.
        assertEquals(41.5D, post(new LivingDropsEvent(dragon)).getDrops().iterator().next().position().y);
    }

    void clientTicks(AbstractClientPlayer holder) {
        // Sets tickCount to 0..19 before each posted client tick, so timing based on tick count
        // sees one full 20-tick cycle.
        for (holder.tickCount = 0; holder.tickCount < 20; holder.tickCount++) post(new ClientTickEvent.Post());
    }

    @Test
    void bladeParticlesPuffBesideTheMainHand() {
        AbstractClientPlayer holder = clientPlayer(sword);
        clientTicks(holder);
        holder.swinging = true;
        clientTicks(holder);
        // Across both 20-tick runs, 6 particles are expected, and the first must be at negative x.
        assertEquals(6, client.particles.size());
        assertTrue(client.particles.get(0).x < 0.0D);
        mc.paused = true;
        clientTicks(holder);
        mc.paused = false;
        mc.level = null;
        clientTicks(holder);
        mc.level = client;
        holder.setItemInHand(OFF_HAND, bone);
        clientTicks(holder);
        // Paused, no client level and an off-hand item must each add nothing, so the count stays
        // at 6.
        assertEquals(6, client.particles.size());
    }

    /**
     * Runs the renderer's arm transform at swing progress 0.5 and returns the resulting matrix for
     * comparison.
     */
    static PoseStack render(HumanoidArm arm) {
        PoseStack matrices = new PoseStack();
        new ItemInHandRenderer(Minecraft.getInstance()).renderArmWithItem(arm, 0.5F, matrices);
        return matrices;
    }

    /**
     * Poses a fresh humanoid model halfway through an attack swing for entity.
     */
    static HumanoidModel<LivingEntity> swing(LivingEntity entity) {
        HumanoidModel<LivingEntity> model = new HumanoidModel<>();
        model.attackTime = 0.5F;
        model.setupAnim(entity, 0.0F);
        return model;
    }

    @Test
    void firstPersonSwingIsTheHeavySwing() {
        clientPlayer(sword).mainArm = HumanoidArm.LEFT;
        PoseStack heavy = new PoseStack();
        HeavySwing.applyFirstPerson(heavy, 0.5F, -1);
        // With the left arm as main arm, the rendered pose must equal HeavySwing.applyFirstPerson
        // with side -1 at the same progress.
        assertEquals(heavy.pose, render(HumanoidArm.LEFT).pose);
    }

    @Test
    void thirdPersonSwingIsTheHeavySwing() {
        HumanoidModel<LivingEntity> model = swing(clientPlayer(sword));
        // Body yaw is the heavy swing's yaw at 0.5, converted to radians and scaled by 0.45. The
        // right arm's x then follows the turn as -cos(yRot) * 5.
        assertEquals(HeavySwing.sample(0.5F).yaw() * Mth.DEG_TO_RAD * 0.45F, model.body.yRot);
        assertEquals(-Mth.cos(model.body.yRot) * 5.0F, model.rightArm.x);
    }

    @Test
    void mixinsFallThroughToTheGamesOwnSwing() {
        AbstractClientPlayer holder = clientPlayer(bone);
        // Baseline pose and body yaw come from a player holding bone, which is the game's own
        // swing.
        PoseStack own = render(HumanoidArm.RIGHT);
        float ownBody = swing(holder).body.yRot;
        holder.setItemInHand(MAIN_HAND, sword);
        // With the sword, rendering the left arm and, once the off hand holds bone, the right arm
        // must both give that baseline pose.
        assertEquals(own.pose, render(HumanoidArm.LEFT).pose);
        holder.setItemInHand(OFF_HAND, bone);
        assertEquals(own.pose, render(HumanoidArm.RIGHT).pose);
        clientPlayer(sword).swingingArm = OFF_HAND;
        // A bone holder, a zombie holding the sword and a player swinging its off hand must all
        // keep the game's own body yaw.
        for (LivingEntity swinger : List.of(holder, holding(new Zombie(level), sword), mc.player)) {
            assertEquals(ownBody, swing(swinger).body.yRot);
        }
    }

    @Test
    void coneEdges() {
        Vec3 look = new Vec3(0.0D, 0.0D, 2.0D);
        // Cone from the origin along +z. A zero look vector finds nothing, while a point at the
        // origin counts as inside.
        assertFalse(isInCone(Vec3.ZERO, Vec3.ZERO, look));
        // The look vector has length 2, yet a point 5.99 away counts, so range doesn't come from
        // the look length. (0.99,0,1) lies about 44.7 degrees off axis, and (1,0,0.99) lies about
        // 45.3 degrees off, just outside.
        assertTrue(isInCone(Vec3.ZERO, look, Vec3.ZERO) && isInCone(Vec3.ZERO, look, new Vec3(0.99D, 0.0D, 1.0D).normalize().scale(5.99D)));
        assertFalse(isInCone(Vec3.ZERO, look, new Vec3(1.0D, 0.0D, 0.99D)) || isInCone(Vec3.ZERO, look, new Vec3(0.0D, 0.0D, 6.01D)));
    }

    @Test
    void burnCapRefusesNewTargetsButReapplies() {
        Zombie first = zombie(0.0D, 3.0D);
        apply(level, player, first);
        // First plus MAX_TARGETS_PER_SERVER - 1 more fills the cap. The next new target is
        // refused, but reapplying to first still succeeds.
        for (int count = 1; count < SoulfireEffects.MAX_TARGETS_PER_SERVER; count++) apply(level, player, zombie(0.0D, 3.0D));
        assertFalse(apply(level, player, zombie(0.0D, 3.0D)));
        assertTrue(apply(level, player, first));
    }

    @Test
    void endOfTickSkipsBurnsStartedThisTickWhereTickAdvancesThem() {
        Zombie ticked = zombie(0.0D, 3.0D), single = zombie(0.0D, 4.0D), cleared = zombie(0.0D, 5.0D);
        List.of(ticked, single, cleared).forEach(target -> apply(level, player, target));
        // These posts bypass tickServer, so the server tick count stays at the one the burns
        // started on. Each post is skipped, leaving 20 health.
        for (int tick = 0; tick < 20; tick++) post(new ServerTickEvent.Post(server));
        assertEquals(20.0F, ticked.health);
        SoulfireEffects.clearTarget(cleared);
        for (int tick = 0; tick < 20; tick++) SoulfireEffects.tick(server);
        for (int tick = 0; tick < 20; tick++) SoulfireEffects.tickEntity(single);
        // Twenty SoulfireEffects.tick calls advance ticked and single to 15. Twenty tickEntity
        // calls take single on to 10, and cleared keeps 20 after clearTarget.
        assertEquals(List.of(15.0F, 10.0F, 20.0F), List.of(ticked.health, single.health, cleared.health));
    }

    @Test
    void heavySwingPhases() {
        // Pitch is 0 at the start, -45 at a quarter, 65 at 0.70 and back to 0 at the end.
        assertEquals(List.of(0.0F, -45.0F, 65.0F, 0.0F), List.of(0.0F, 0.25F, 0.70F, 1.0F).stream()
                .map(progress -> HeavySwing.sample(progress).pitch()).toList());
        // Progress outside 0..1 is expected to clamp to the ends.
        assertEquals(HeavySwing.sample(0.0F), HeavySwing.sample(-1.0F));
        assertEquals(HeavySwing.sample(1.0F), HeavySwing.sample(2.0F));
    }
}
