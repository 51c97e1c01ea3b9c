// Stand-in for Minecraft's Language: the client's en_us texts, from each loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public final class Language {
    private static Map<String, String> texts;

    private Language() {}

    /** The text of a key, or the key itself where no file has it. */
    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            for (String mod : ModList.get().mods) {
                try (InputStream in = Language.class.getResourceAsStream("/assets/" + mod + "/lang/en_us.json")) {
                    if (in != null) texts.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return texts.getOrDefault(key, key);
    }
}
