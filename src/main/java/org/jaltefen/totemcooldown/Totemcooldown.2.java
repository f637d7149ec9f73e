package org.jaltefen.totemcooldown;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps its own fixed 200-tick value and does not read the config.
 */
public class Totemcooldown implements ModInitializer {

    /**
     * 200 ticks equals 10 seconds at 20 ticks per second.
     */
    public static int TOTEM_COOLDOWN_TICKS = 200;

    @Override
    public void onInitialize() {

        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
    }

    private void onServerStarted(MinecraftServer server) {
        System.out.println("[TotemCooldown] Mod initialized. Current cooldown: " + TOTEM_COOLDOWN_TICKS + " ticks.");
    }
}
