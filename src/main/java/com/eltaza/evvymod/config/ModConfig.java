/*
 * Keeps one config object in memory for the whole process and mirrors it to a pretty-printed UTF-8
 * JSON file in an "evvymod" folder under the Forge config directory. load reads that file, or
 * writes defaults if it is absent, and save writes the current object back. Both pass through
 * normalizeData, which repairs null or blank values. getData hands out the live object, so a
 * caller's change reaches disk only when save runs.
 */
package com.eltaza.evvymod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

public final class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Stays null until load or save first resolves it, so save also works before load.
     */
    private static File configFile;
    private static ConfigData data = new ConfigData();

    public static class ConfigData {
        public String tabHeader = "§d§l--- EVVY SERVERS ---";
        public String tabFooter = "§eGioca con noi! §bAcmeCraft";
        public String webEditorUrl = "https://editor.acmecraft.example";
        public Map<String, String> playerRanks = new HashMap<>();
    }

    public static void load() {
        try {
            configFile = resolveConfigFile();
            if (!configFile.exists()) {
                data = new ConfigData();
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
                // Fields absent from the JSON keep their initializer values; an empty file makes
                // fromJson return null, which normalizeData replaces with defaults.
                data = GSON.fromJson(reader, ConfigData.class);
            }

            normalizeData();
            // Rewrites the file so repaired values and dropped entries are stored.
            save();
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            // On malformed JSON the file is left as it is and the server runs on in-memory
            // defaults.
            data = new ConfigData();
        }
    }

    public static void save() {
        try {
            if (configFile == null) {
                configFile = resolveConfigFile();
            }
            normalizeData();
            try (Writer writer = Files.newBufferedWriter(configFile.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ConfigData getData() { return data; }

    private static File resolveConfigFile() throws IOException {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve("evvymod");
        Files.createDirectories(configPath);
        return configPath.resolve("config.json").toFile();
    }

    private static void normalizeData() {
        ConfigData defaults = new ConfigData();
        if (data == null) {
            data = defaults;
            return;
        }

        if (data.tabHeader == null || data.tabHeader.isBlank()) {
            data.tabHeader = defaults.tabHeader;
        }
        if (data.tabFooter == null || data.tabFooter.isBlank()) {
            data.tabFooter = defaults.tabFooter;
        }
        if (data.webEditorUrl == null || data.webEditorUrl.isBlank()) {
            data.webEditorUrl = defaults.webEditorUrl;
        }
        if (data.playerRanks == null) {
            data.playerRanks = new HashMap<>();
        }
        // Drops entries with a null key or a null or blank value, so a stored rank of "  " is
        // removed and that player falls back to the default rank.
        data.playerRanks.entrySet().removeIf(entry ->
            entry.getKey() == null || entry.getValue() == null || entry.getValue().isBlank());
    }
}
