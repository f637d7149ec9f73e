package net.minecraft;

/**
 * Stand-in for Minecraft's PlayerEntity (intermediary class_1657): prints the messages it is sent.
 */
public class class_1657 extends class_1309 {
    public class_1657(class_1937 world, String name) {
        super(world, name);
    }

    /** sendMessage: over the hotbar when overlay is true, else in chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        // Prints instead of sending to a client.
        System.out.println("[" + name + (overlay ? " action bar] " : " chat] ") + message.string());
    }
}
