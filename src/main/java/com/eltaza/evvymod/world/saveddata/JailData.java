/*
 * Keeps one server-wide jail location, a block position plus a dimension id string, as saved data.
 * get always resolves storage through one fixed level, so every dimension shares one instance.
 * load and m_7176_ use the same tags, and setJail is the only instance method that changes the
 * fields.
 */
package com.eltaza.evvymod.world.saveddata;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public class JailData extends SavedData {
    private static final String DATA_NAME = "evvymod_jail_data";
    private static final String TAG_JAIL_X = "JailX";
    private static final String TAG_JAIL_Y = "JailY";
    private static final String TAG_JAIL_Z = "JailZ";
    private static final String TAG_JAIL_DIMENSION = "JailDimension";
    private static final String TAG_HAS_JAIL = "HasJail";

    private boolean hasJail = false;
    private BlockPos jailPos = BlockPos.f_121853_;
    private String jailDimension = "minecraft:overworld";

    public static JailData get(ServerLevel level) {
        // Falls back to the caller's level only when this lookup returns null.
        ServerLevel overworld = level.m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) overworld = level;

        // The reader handles an existing entry and the no-argument constructor a new one, both
        // under the fixed DATA_NAME key.
        return overworld.m_8895_().m_164861_(JailData::load, JailData::new, DATA_NAME);
    }

    public static JailData load(CompoundTag tag) {
        JailData data = new JailData();
        data.hasJail = tag.m_128471_(TAG_HAS_JAIL);
        // Coordinates and dimension are read only when the flag is set, so otherwise the field
        // defaults stay.
        if (data.hasJail) {
            data.jailPos = new BlockPos(tag.m_128451_(TAG_JAIL_X), tag.m_128451_(TAG_JAIL_Y), tag.m_128451_(TAG_JAIL_Z));
            data.jailDimension = tag.m_128461_(TAG_JAIL_DIMENSION);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_(TAG_HAS_JAIL, hasJail);
        if (hasJail) {
            tag.m_128405_(TAG_JAIL_X, jailPos.m_123341_());
            tag.m_128405_(TAG_JAIL_Y, jailPos.m_123342_());
            tag.m_128405_(TAG_JAIL_Z, jailPos.m_123343_());
            tag.m_128359_(TAG_JAIL_DIMENSION, jailDimension);
        }
        return tag;
    }

    public void setJail(BlockPos pos, String dimension) {
        this.hasJail = true;
        this.jailPos = pos;
        this.jailDimension = dimension;
        this.m_77762_();
    }

    @Nullable
    public BlockPos getJailPos() {
        // Returns null while no jail is set, even though jailPos still holds its default.
        return hasJail ? jailPos : null;
    }

    /**
     * Unlike getJailPos this is not gated by the flag, so before any setJail it returns the
     * overworld default.
     */
    public String getJailDimension() {
        return jailDimension;
    }
}
