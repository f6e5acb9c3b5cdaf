// Stand-in for NeoForge's LivingDropsEvent: the drops gathered for a dying entity, cancellable.
package net.neoforged.neoforge.event.entity.living;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDropsEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    /**
     * Drops start empty here; NeoForge passes the gathered drops in.
     */
    private final Collection<ItemEntity> drops = new ArrayList<>();

    public LivingDropsEvent(LivingEntity entity) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }
    public Collection<ItemEntity> getDrops() { return drops; }
}
