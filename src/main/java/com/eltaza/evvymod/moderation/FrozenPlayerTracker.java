/*
 * Tracks frozen players by UUID in one static concurrent set, so a freeze outlasts the Player
 * object and survives a relog until it is cleared. The ModEvents tick handler iterates the live
 * set to reapply effects, and logout calls unfreeze.
 */
package com.eltaza.evvymod.moderation;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class FrozenPlayerTracker {

    private static final Set<UUID> FROZEN = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private FrozenPlayerTracker() { }

    /**
     * Returns the set itself. Its iterator is weakly consistent, so changes made while the tick
     * loop iterates do not throw.
     */
    public static Iterable<UUID> getFrozenPlayers() {
        return FROZEN;
    }

    /**
     * Returns the new state: true when the player was just frozen, false when they were just
     * released.
     */
    public static boolean toggle(Player player) {
        UUID id = player.m_20148_();
        if (FROZEN.contains(id)) {
            FROZEN.remove(id);
            return false;
        } else {
            FROZEN.add(id);
            return true;
        }
    }

    public static boolean isFrozen(Player player) {
        return FROZEN.contains(player.m_20148_());
    }

    public static boolean isFrozen(UUID uuid) {
        return FROZEN.contains(uuid);
    }

    public static void unfreeze(Player player) {
        FROZEN.remove(player.m_20148_());
    }

    public static void clear() {
        FROZEN.clear();
    }
}
