// Stand-in for NeoForge's DeferredItem: an item id, bound to its item when the registry event is posted.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    private final String id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredItem(String id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    public T get() {
        if (value == null) throw new IllegalStateException("Unbound item " + id);
        return value;
    }

    void bind(RegisterEvent event) {
        value = factory.get();
        value.descriptionId = "item." + id.replace(':', '.');
        event.items.put(id, value);
    }
}
