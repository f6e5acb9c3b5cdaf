// Stand-in for Minecraft's MinecraftServer: its levels by dimension and its tick count.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final Map<String, ServerLevel> levels = new HashMap<>();
    private int tickCount;

    public ServerLevel getLevel(String dimension) { return levels.get(dimension); }
    public int getTickCount() { return tickCount; }
    /**
     * Only counts and posts Post, unlike the real server, which also ticks its levels.
     */
    public void tickServer() { tickCount++; NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this)); }
}
