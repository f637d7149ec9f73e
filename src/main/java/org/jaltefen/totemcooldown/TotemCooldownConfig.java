package org.jaltefen.totemcooldown;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Public fields map one-to-one to JSON keys through Gson, so renaming a field changes the file
 * format.
 */
public class TotemCooldownConfig {
    // Длительность кулдауна в секундах
    public int totemCooldownSeconds = 10;

    // Сообщение при попытке взять тотем до окончания КД
    public String messageOnCooldown = "§cТотем нельзя использовать ещё {time} секунд!";

    // Куда выводить: true => над хотбаром (action bar), false => в чат
    public boolean showMessageInActionBar = true;

    // Экземпляр Gson для сериализации/десериализации
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Relative path, resolved against the process working directory.
     */
    private static final String CONFIG_FILE = "config/totem_cooldown.json";

    /**
     * Загрузить конфиг из JSON или создать новый, если файл не существует.
     */
    public static TotemCooldownConfig loadOrCreate() {
        File file = new File(CONFIG_FILE);

        // A missing file is written with defaults so the user gets an editable template.
        if (!file.exists()) {
            // Если файла нет — создаём с дефолтными значениями и сохраняем
            TotemCooldownConfig config = new TotemCooldownConfig();
            config.save();
            return config;
        }

        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            TotemCooldownConfig config = GSON.fromJson(reader, TotemCooldownConfig.class);
            // Gson returns null for an empty file; defaults are used and the file is overwritten.
            if (config == null) {
                // На всякий случай, если GSON вернёт null
                config = new TotemCooldownConfig();
                config.save();
            }
            return config;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            // В случае ошибки возвращаем конфиг по умолчанию
            TotemCooldownConfig fallback = new TotemCooldownConfig();
            fallback.save();
            return fallback;
        }
    }

    /**
     * Сохранить текущее состояние конфига в JSON.
     */
    public void save() {
        // Save errors are only printed; callers still get the in-memory config.
        File file = new File(CONFIG_FILE);

        // Создаём директорию config, если её нет
        file.getParentFile().mkdirs();

        // Opening the stream truncates the file before writing, so a failed write can leave it
        // empty.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
