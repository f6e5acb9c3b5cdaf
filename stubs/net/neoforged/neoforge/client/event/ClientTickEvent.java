// Stand-in for NeoForge's ClientTickEvent and its Post event, posted at the end of each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public final class ClientTickEvent {
    public static class Post extends Event {}
}
