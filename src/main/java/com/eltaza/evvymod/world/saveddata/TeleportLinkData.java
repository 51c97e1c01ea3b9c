/*
 * Keeps a two-way map of linked block positions for a server level, stored as longs, and writes it
 * to and reads it from NBT as a list of from/to pairs. Linking first clears any old pair touching
 * either position, so each position maps to at most one partner and a lookup from either end gives
 * the other.
 */
package com.eltaza.evvymod.world.saveddata;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class TeleportLinkData extends SavedData {
    private static final String DATA_NAME = "evvymod_teleport_links";
    private static final String TAG_LINKS = "links";
    private static final String TAG_FROM = "from";
    private static final String TAG_TO = "to";

    /**
     * Each link is stored twice, once per direction, so linking A and B makes two entries.
     */
    private final Map<Long, Long> links = new HashMap<>();

    public static TeleportLinkData get(ServerLevel level) {
        return level.m_8895_().m_164861_(TeleportLinkData::load, TeleportLinkData::new, DATA_NAME);
    }

    public static TeleportLinkData load(CompoundTag tag) {
        TeleportLinkData data = new TeleportLinkData();
        // 10 is the NBT compound tag type
        ListTag linkList = tag.m_128437_(TAG_LINKS, 10);
        for (int i = 0; i < linkList.size(); i++) {
            CompoundTag linkTag = linkList.m_128728_(i);
            // A later entry with the same from key replaces an earlier one.
            data.links.put(linkTag.m_128454_(TAG_FROM), linkTag.m_128454_(TAG_TO));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag linkList = new ListTag();
        for (Map.Entry<Long, Long> entry : links.entrySet()) {
            CompoundTag linkTag = new CompoundTag();
            linkTag.m_128356_(TAG_FROM, entry.getKey());
            linkTag.m_128356_(TAG_TO, entry.getValue());
            linkList.add(linkTag);
        }
        tag.m_128365_(TAG_LINKS, linkList);
        return tag;
    }

    public Optional<BlockPos> getTarget(BlockPos source) {
        Long target = links.get(source.m_121878_());
        // Empty when the position has no link.
        return target == null ? Optional.empty() : Optional.of(BlockPos.m_122022_(target));
    }

    public void link(BlockPos a, BlockPos b) {
        // Clearing both ends drops old partners' reverse entries, so relinking A from B to C
        // leaves B with no entry.
        unlink(a);
        unlink(b);
        // If a equals b, both puts use one key, leaving one entry that points to itself.
        links.put(a.m_121878_(), b.m_121878_());
        links.put(b.m_121878_(), a.m_121878_());
        this.m_77762_();
    }

    public void unlink(BlockPos pos) {
        // Removing the reverse entry keeps the map symmetric; an unlinked position changes
        // nothing.
        Long target = links.remove(pos.m_121878_());
        if (target != null) {
            links.remove(target);
            this.m_77762_();
        }
    }
}
