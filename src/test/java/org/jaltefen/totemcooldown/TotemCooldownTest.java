/*
 * Runs the mod end to end and checks its config file: one test launches the server over scripted
 * lethal hits with a 3-second cooldown and compares the printed transcript, and the other expects
 * a missing or broken config to be rewritten with defaults.
 */
package org.jaltefen.totemcooldown;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.Test;

/**
 * The mod, started once (Mixin allows one transformer a JVM), and its config file.
 */
class TotemCooldownTest {
    private static final Path FILE = Path.of("config/totem_cooldown.json");

    @Test
    void startsWithTheConfigAndLimitsEachPlayersTotems() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"totemCooldownSeconds\": 3, \"showMessageInActionBar\": false}");
        var out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // UTF-8 on both ends lets the Cyrillic message and the § sign compare exactly, and the
        // finally restores the console even if launching throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // Each TICK:NAME is one lethal hit. Steve is saved at tick 0. At tick 30 he is 30
            // ticks into a 60-tick cooldown, so he dies without spending a totem, and the message
            // goes to chat because the action bar is off. He is saved again at tick 60, ending
            // with 1 left. Alex has his own cooldown, and the mob is saved at ticks 0 and 1 alike.
            Launcher.main(new String[] {"0:Steve", "30:Steve", "30:Alex", "60:Steve", "0:mob:Zombie", "1:mob:Zombie"});
        } finally {
            System.setOut(console);
        }
        assertEquals("""
                [TotemCooldown] Mod initialized. Current cooldown: 60 ticks (3 seconds).
                Tick 0: Steve was saved by a totem (2 left)
                [Steve chat] §cТотем нельзя использовать ещё 1 секунд!
                Tick 30: Steve died
                Tick 30: Alex was saved by a totem (2 left)
                Tick 60: Steve was saved by a totem (1 left)
                Tick 0: mob:Zombie was saved by a totem (2 left)
                Tick 1: mob:Zombie was saved by a totem (1 left)
                """, out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void missingEmptyOrBrokenConfigIsWrittenWithTheDefaults() throws Exception {
        String defaults = "{\n  \"totemCooldownSeconds\": 10,\n  \"messageOnCooldown\": \"§cТотем нельзя использовать ещё"
                + " {time} секунд!\",\n  \"showMessageInActionBar\": true\n}";
        Files.deleteIfExists(FILE);
        assertEquals(10, TotemCooldownConfig.loadOrCreate().totemCooldownSeconds);
        assertEquals(defaults, Files.readString(FILE));
        // Both an empty file and a truncated object must be replaced by the defaults, byte for
        // byte.
        for (String text : new String[] {"", "{"}) {
            Files.writeString(FILE, text);
            assertEquals(10, TotemCooldownConfig.loadOrCreate().totemCooldownSeconds);
            assertEquals(defaults, Files.readString(FILE));
        }
    }
}
