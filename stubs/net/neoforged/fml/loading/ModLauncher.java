// Stand-in for NeoForge's mod loading: constructs the mod and fires its start-up events in the game's order.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dorlerex.graveborn.GravebornMod;
import com.dorlerex.graveborn.client.BladeParticles;
import com.google.gson.Gson;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLauncher {
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();
    public static IEventBus modBus;
    public static List<ItemStack> combatTab;

    private ModLauncher() {}

    @SuppressWarnings("unchecked")
    public static synchronized void load() throws IOException {
        if (modBus != null) return;
        modBus = BusBuilder.builder().build();
        new GravebornMod(modBus);
        ITEMS.putAll(modBus.post(new RegisterEvent()).items);
        combatTab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)).getEntries();
        // Only this one listener class is registered, by hand, where NeoForge finds
        // @EventBusSubscriber classes by scanning.
        NeoForge.EVENT_BUS.register(BladeParticles.class);
        String modId = GameClassLoader.modsToml("modId").get(0);
        // Only en_us is loaded, unlike Minecraft, which lays the chosen language's file over
        // en_us.
        try (Reader language = new InputStreamReader(ModLauncher.class.getClassLoader()
                .getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(language, Map.class));
        }
    }

    public static void main(String[] args) throws IOException {
        load();
        ITEMS.forEach((id, item) -> System.out.println("registered " + id + ": " + item.getDescription().getString()));
        combatTab.forEach(stack -> System.out.println("combat tab: " + stack.getItem().getDescription().getString()));
        GameClassLoader.modsToml("config").forEach(config -> System.out.println("mixin config applied: " + config));
    }
}
