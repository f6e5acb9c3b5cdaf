// Stand-in for NeoForge's RegisterEvent: the item registry, filled by the listeners while it is posted.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public final Map<String, Item> items = new LinkedHashMap<>();
}
