package net.minecraft;

/**
 * Stand-in for Minecraft's World (intermediary class_1937): only its time.
 */
public class class_1937 {
    public long time;

    /** getTime */
    public long method_8510() {
        return time;
    }
}
