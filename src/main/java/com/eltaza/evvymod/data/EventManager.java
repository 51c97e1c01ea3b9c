/*
 * Runs a timed event lobby whose state is static and shared by all callers. Players are marked as
 * frozen by UUID and given two long mob effects. A countdown in ticks announces the remaining
 * seconds. Callers set the event name, activate the lobby, freeze players and set the countdown;
 * tick must then run once per server tick with the online players. When the countdown ends, tick
 * closes the lobby, unfreezes every player it was given and broadcasts the start message.
 */
package com.eltaza.evvymod.data;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public final class EventManager {
    private static boolean lobbyActive = false;
    /**
     * Counted in ticks; -1 and 0 both mean no countdown is running, since tick acts only on
     * positive values.
     */
    private static int countdown = -1;
    private static String activeEvent = "";
    // UUIDs of the players frozen during the lobby phase.
    private static final Set<UUID> frozenPlayers = new HashSet<>();

    public static boolean isLobbyActive() { return lobbyActive; }
    /**
     * Deactivating forgets every tracked UUID, but effects already applied stay on players until
     * unfreezePlayer runs for them.
     */
    public static void setLobbyActive(boolean active) {
        lobbyActive = active;
        if (!active) {
            frozenPlayers.clear();
        }
    }
    public static int getCountdown() { return countdown; }
    public static void setCountdown(int count) { countdown = count; }
    public static String getActiveEvent() { return activeEvent; }
    public static void setActiveEvent(String eventName) { activeEvent = eventName; }

    public static void freezePlayer(Player player) {
        frozenPlayers.add(player.m_20148_());
        if (player instanceof ServerPlayer serverPlayer) {
            // Both effects last 99999 ticks, with amplifiers 255 and 200, and the three false
            // flags turn off their ambient, particle and icon display.
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 99999, 255, false, false, false));
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 99999, 200, false, false, false));
        }
    }

    public static void unfreezePlayer(Player player) {
        frozenPlayers.remove(player.m_20148_());
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_21195_(MobEffects.f_19597_);
            serverPlayer.m_21195_(MobEffects.f_19603_);
        }
    }

    public static void freezeAll(Iterable<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            // Players for whom either check returns true are skipped and never enter the frozen
            // set.
            if (!player.m_7500_() && !player.m_5833_()) {
                freezePlayer(player);
            }
        }
    }

    public static void unfreezeAll(Iterable<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            unfreezePlayer(player);
        }
    }

    /**
     * Returns true if the player should be treated as frozen:
     * the lobby is active and the player's UUID is in the frozen set.
     */
    public static boolean isFrozen(Player player) {
        return lobbyActive && frozenPlayers.contains(player.m_20148_());
    }

    public static void tick(Iterable<ServerPlayer> players) {
        if (countdown > 0) {
            // At twenty ticks per second only whole seconds are announced: from 100 the messages
            // say 5, 4, 3, 2 and 1 at counts 100, 80, 60, 40 and 20.
            if (countdown % 20 == 0) {
                int secondsLeft = countdown / 20;
                Component msg = Component.m_237113_("§d[EvvyMod] §aL'evento §e" + activeEvent + " §ainizierà in §f" + secondsLeft + " §asecondi!");
                for (ServerPlayer player : players) {
                    player.m_213846_(msg);
                }
            }
            countdown--;
            if (countdown == 0) {
                // Reset to -1 so later ticks skip this block; lobbyActive is set directly, so only
                // players in this iterable leave the set, though isFrozen already reads false for
                // the rest.
                countdown = -1;
                lobbyActive = false;
                unfreezeAll(players);
                Component startMsg = Component.m_237113_("§d[EvvyMod] §6§lEVENTO INIZIATO! §aBuona fortuna a tutti!");
                for (ServerPlayer player : players) {
                    player.m_213846_(startMsg);
                }
            }
        }
    }
}
