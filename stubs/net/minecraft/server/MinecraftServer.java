package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

/**
 * Stand-in for Minecraft's dedicated server: each argument TICK:NAME sets the world time and deals
 * lethal damage to NAME, a player, or a mob when NAME begins "mob:".
 */
public class MinecraftServer {

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        // SERVER_STARTED fires before any world exists, unlike Minecraft, where worlds load first.
        ServerLifecycleEvents.SERVER_STARTED.forEach(listener -> listener.accept(server));
        class_1937 world = new class_1937();
        Map<String, class_1309> entities = new HashMap<>();
        for (String arg : args) {
            String[] tickAndName = arg.split(":", 2);
            world.time = Long.parseLong(tickAndName[0]);
            class_1309 entity = entities.computeIfAbsent(tickAndName[1], name -> name.startsWith("mob:")
                    ? new class_1309(world, name) : new class_1657(world, name));
            System.out.println("Tick " + world.time + ": " + entity.name + (entity.damageLethal(new class_1282())
                    ? " was saved by a totem (" + entity.totems + " left)" : " died"));
        }
    }
}
