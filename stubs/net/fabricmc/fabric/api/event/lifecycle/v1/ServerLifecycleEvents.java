package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Fabric API's server lifecycle events, SERVER_STARTED alone.
 */
public final class ServerLifecycleEvents {
    public static final Event SERVER_STARTED = new Event();

    /** An event's listeners. */
    public static final class Event extends ArrayList<Consumer<MinecraftServer>> {
        public void register(Consumer<MinecraftServer> listener) {
            add(listener);
        }
    }
}
