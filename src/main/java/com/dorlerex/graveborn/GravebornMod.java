/*
 * Mod entry point: it registers the greatsword item, adds it to the Combat creative tab, and wires
 * the game-bus listeners that enforce the two-handed rule, roll the dragon drop and maintain
 * SoulfireEffects state.
 */
package com.dorlerex.graveborn;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(GravebornMod.MOD_ID)
public final class GravebornMod {
    public static final String MOD_ID = "graveborn";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);

    /**
     * Attributes are 15 plus the Netherite tier's damage bonus and a -3.2 attack speed, which on
     * the player's base speed of 4 leaves 0.8 swings per second; fireResistant keeps the dropped
     * item from burning up.
     */
    public static final DeferredItem<BoneGreatswordItem> GRAVEBORN = ITEMS.register("graveborn",
            () -> new BoneGreatswordItem(new Item.Properties()
                    .fireResistant()
                    .attributes(BoneGreatswordItem.createAttributes(Tiers.NETHERITE, 15, -3.2F))));

    public GravebornMod(IEventBus modBus) {
        // The deferred register is attached to the mod bus here so the item is registered before
        // the creative-tab event asks for it.
        ITEMS.register(modBus);
        modBus.addListener(this::addToCombatTab);

        NeoForge.EVENT_BUS.addListener(this::checkTwoHandedAttack);
        // Lowest priority with cancelled events excluded means the dragon roll sees the drop list
        // only after other listeners, and not at all if one of them cancels it.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, DragonLoot::onDrops);
        // The server tick ages burns; the stopping, leave and unload listeners drop state that
        // would otherwise refer to stopped servers, departed entities or unloaded levels.
        NeoForge.EVENT_BUS.addListener(SoulfireEffects::onServerTick);
        NeoForge.EVENT_BUS.addListener(SoulfireEffects::onServerStopping);
        NeoForge.EVENT_BUS.addListener(SoulfireEffects::onEntityLeave);
        NeoForge.EVENT_BUS.addListener(SoulfireEffects::onLevelUnload);
    }

    private void addToCombatTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(GRAVEBORN);
        }
    }

    /**
     * Cancels a melee hit with the sword while the off-hand holds anything, the same rule use
     * enforces; the message again comes only from the server side.
     */
    private void checkTwoHandedAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.getItemInHand(InteractionHand.MAIN_HAND).is(GRAVEBORN.get())
                && !player.getOffhandItem().isEmpty()) {
            event.setCanceled(true);
            if (!player.level().isClientSide()) {
                player.displayClientMessage(Component.translatable("message.graveborn.two_handed"), true);
            }
        }
    }
}
