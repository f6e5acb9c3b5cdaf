// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: a tab's key and the stacks given to it.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final String tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    /**
     * The tab key is a plain String here; NeoForge gives a ResourceKey.
     */
    public BuildCreativeModeTabContentsEvent(String tabKey) { this.tabKey = tabKey; }
    public String getTabKey() { return tabKey; }
    public void accept(Supplier<? extends Item> item) { entries.add(new ItemStack(item.get())); }
    public List<ItemStack> getEntries() { return entries; }
}
