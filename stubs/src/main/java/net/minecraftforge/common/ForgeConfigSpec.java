// Stand-in for Forge's ForgeConfigSpec: values by section path, read from a toml file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private Config config;

    /** Reads the file into the spec when it exists; without it every value is its default. */
    public void load(Path file) {
        // A missing file just leaves the defaults here; Forge would create the file filled with
        // them.
        if (!Files.exists(file)) {
            config = null;
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            config = TomlFormat.instance().createParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * Dropped here; Forge writes comments into the file.
         */
        public Builder comment(String comment) { return this; }
        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(String key, boolean defaultValue) { return new BooleanValue(spec, pathTo(key), defaultValue); }
        public <T> ConfigValue<T> define(String key, T defaultValue) { return new ConfigValue<>(spec, pathTo(key), defaultValue); }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }

        private List<String> pathTo(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return full;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final List<String> path;
        private final T defaultValue;

        ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The file's value, or the default where the file lacks it or holds another type. */
        @SuppressWarnings("unchecked")
        public T get() {
            // Before any load this gives the default, where Forge throws because the config is not
            // loaded.
            Object value = spec.config == null ? null : spec.config.get(path);
            return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, List<String> path, Boolean defaultValue) { super(spec, path, defaultValue); }
    }
}
