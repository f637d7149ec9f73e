package net.minecraft;

import java.util.UUID;

/**
 * Stand-in for Minecraft's LivingEntity (intermediary class_1309): a named entity holding three totems.
 */
public class class_1309 {
    public final String name;
    /**
     * Three counted totems, where Minecraft checks the held items.
     */
    public int totems = 3;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();

    public class_1309(class_1937 world, String name) {
        this.world = world;
        this.name = name;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** tryUseTotem: uses up a totem, or returns false when none is left. */
    private boolean method_6095(class_1282 source) {
        if (totems == 0) {
            return false;
        }
        totems--;
        return true;
    }

    /** Lethal damage: true when a totem saves the entity. */
    public boolean damageLethal(class_1282 source) {
        return method_6095(source);
    }
}
