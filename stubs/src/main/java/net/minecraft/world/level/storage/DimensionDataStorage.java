// Stand-in for Minecraft's DimensionDataStorage: SavedData by name, saved to and loaded from CompoundTags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** What is on disk: each data's tag under its name. */
    private final CompoundTag saved = new CompoundTag();

    /** The data in memory, else the saved one loaded, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.m_128441_(n) ? load.apply(saved.getCompound(n)) : create.get());
    }

    /** Writes each dirty data, as the game does on a world save. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            saved.m_128365_(name, data.m_7176_(new CompoundTag()));
            data.setDirty(false);
        });
    }

    /** Drops what is in memory, as a restart does, so the next access loads the saved data. */
    public void reload() { cache.clear(); }
}
