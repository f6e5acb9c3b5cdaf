// Stand-in for Minecraft's Player: spectator mode, item cooldowns and the messages it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<Component> messages = new ArrayList<>();
    public boolean spectator;

    public Player(Level level) { super(level); }
    @Override public boolean isSpectator() { return spectator; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * The actionBar flag is ignored in this stub, which only collects the messages instead of
     * showing them as Minecraft does.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
}
