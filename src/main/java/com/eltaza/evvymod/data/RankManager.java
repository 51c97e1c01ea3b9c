/*
 * Maps players to chat rank definitions through rank names that are stored per UUID string in the
 * shared config. Four ranks are built in when the class loads. A player with no entry, or with a
 * stored name that is not one of them, resolves to "user". setPlayerRank writes the new name and
 * saves the config at once.
 */
package com.eltaza.evvymod.data;

import com.eltaza.evvymod.config.ModConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public final class RankManager {
    public static class RankDefinition {
        public final String prefix;
        public final String suffix;
        public final String color;

        public RankDefinition(String prefix, String suffix, String color) {
            this.prefix = prefix;
            this.suffix = suffix;
            this.color = color;
        }
    }

    /**
     * Keys are lowercase, and every lookup lowercases with Locale.ROOT, so neither input casing
     * nor the system locale changes the match.
     */
    private static final Map<String, RankDefinition> RANKS = new HashMap<>();

    static {
        RANKS.put("admin", new RankDefinition("§c[Admin] ", "", "§c"));
        RANKS.put("mod", new RankDefinition("§a[Mod] ", "", "§a"));
        RANKS.put("vip", new RankDefinition("§b[VIP] ", "", "§b"));
        RANKS.put("user", new RankDefinition("§7", "", "§7"));
    }

    public static RankDefinition getPlayerRank(Player player) {
        String uuid = player.m_20148_().toString();
        String rankName = ModConfig.getData().playerRanks.getOrDefault(uuid, "user").toLowerCase(Locale.ROOT);
        // A stored name such as "owner" has no entry here, so the "user" definition is returned.
        return RANKS.getOrDefault(rankName, RANKS.get("user"));
    }

    public static String getPlayerRankName(Player player) {
        String uuid = player.m_20148_().toString();
        // Returns the stored name even when it is unknown, so it can differ from the rank that
        // getPlayerRank resolves.
        return ModConfig.getData().playerRanks.getOrDefault(uuid, "user").toLowerCase(Locale.ROOT);
    }

    public static boolean setPlayerRank(Player player, String rankName) {
        String normalizedRank = rankName.toLowerCase(Locale.ROOT);
        // Unknown names return false and leave the config unchanged.
        if (!RANKS.containsKey(normalizedRank)) return false;
        ModConfig.getData().playerRanks.put(player.m_20148_().toString(), normalizedRank);
        ModConfig.save();
        return true;
    }

    public static boolean isValidRank(String rankName) {
        return RANKS.containsKey(rankName.toLowerCase(Locale.ROOT));
    }
}
