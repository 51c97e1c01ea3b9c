// Stand-in for Minecraft's NBT CompoundTag: named values; a missing or other-typed one reads as 0, false, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128356_(String key, long value) { tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
    public void m_128365_(String key, Tag value) { tags.put(key, value); }

    /**
     * Only a stored long reads back, while Minecraft converts any numeric tag.
     */
    public long m_128454_(String key) { return tags.get(key) instanceof Long value ? value : 0L; }
    public String m_128461_(String key) { return tags.get(key) instanceof String value ? value : ""; }
    public int m_128451_(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean value && value; }
    /**
     * Ignores type, while Minecraft gives an empty list for another element type.
     */
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag value ? value : new ListTag(); }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }
}
