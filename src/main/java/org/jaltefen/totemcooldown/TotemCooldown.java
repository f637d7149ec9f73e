/*
 * Loads the JSON config once at mod initialization and keeps it, along with its cooldown converted
 * to ticks, in static fields that the mixin reads. It then logs both values when the server
 * starts.
 */
package org.jaltefen.totemcooldown;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

public class TotemCooldown implements ModInitializer {
    public static TotemCooldownConfig CONFIG;
    public static long TOTEM_COOLDOWN_TICKS;

    @Override
    public void onInitialize() {
        CONFIG = TotemCooldownConfig.loadOrCreate();
        // With the default 10 seconds this gives 200 ticks.
        TOTEM_COOLDOWN_TICKS = CONFIG.totemCooldownSeconds * 20L; // 20 тиков = 1 секунда

        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
    }

    private void onServerStarted(MinecraftServer server) {
        System.out.println("[TotemCooldown] Mod initialized. Current cooldown: " + TOTEM_COOLDOWN_TICKS
                + " ticks (" + CONFIG.totemCooldownSeconds + " seconds).");
    }
}
