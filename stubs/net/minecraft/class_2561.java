package net.minecraft;

/**
 * Stand-in for Minecraft's Text (intermediary class_2561): a plain string.
 */
public record class_2561(String string) {

    /** Text.of */
    public static class_2561 method_30163(String string) {
        return new class_2561(string);
    }
}
