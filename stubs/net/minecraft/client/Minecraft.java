// Stand-in for Minecraft's client: its level, its player and whether it is paused.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public AbstractClientPlayer player;
    public boolean paused;

    public static Minecraft getInstance() { return INSTANCE; }
    public boolean isPaused() { return paused; }
}
