// Stand-in for NeoForge's DeferredRegister: entries built and bound when the registry event is posted on the bus.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String namespace) { return new Items(namespace); }

    public static final class Items {
        private final String namespace;
        private final List<DeferredItem<?>> entries = new ArrayList<>();

        private Items(String namespace) { this.namespace = namespace; }

        /**
         * This stub accepts a duplicate name without complaint, unlike NeoForge, which throws an
         * IllegalArgumentException.
         */
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            DeferredItem<I> entry = new DeferredItem<>(namespace + ":" + name, factory);
            entries.add(entry);
            return entry;
        }

        public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> entry.bind(event))); }
    }
}
