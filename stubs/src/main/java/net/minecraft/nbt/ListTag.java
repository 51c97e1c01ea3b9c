// Stand-in for Minecraft's NBT ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        // An index out of range throws here, while Minecraft returns an empty tag.
        return get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
