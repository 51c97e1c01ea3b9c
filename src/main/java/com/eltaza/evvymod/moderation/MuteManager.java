/*
 * Keeps muted players as UUIDs in a static in-memory set, which the chat handler in ModEvents
 * checks to cancel messages. Three methods change the set. toggleMute flips the state and logs
 * both directions through DiscordWebhook; mute and unmute set the state directly and write no
 * webhook log. Mutes last until removed or until the server stops, since nothing here saves them.
 */
package com.eltaza.evvymod.moderation;

import com.eltaza.evvymod.util.DiscordWebhook;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MuteManager {

    /**
     * Keyed by UUID, so a mute lasts across logout and login within the same server run.
     */
    private static final Set<UUID> MUTED_PLAYERS = new HashSet<>();

    public static boolean isMuted(ServerPlayer player) {
        return MUTED_PLAYERS.contains(player.m_20148_());
    }

    /**
     * The current state picks the branch. For example, a target not yet muted is added, both
     * players are told, and a MUTE entry with reason Comportamento is logged. Calling again
     * removes the mute and logs UNMUTE with a null reason.
     */
    public static void toggleMute(ServerPlayer admin, ServerPlayer target) {
        if (isMuted(target)) {
            MUTED_PLAYERS.remove(target.m_20148_());
            admin.m_5661_(Component.m_237113_("§aHai s-bavagliato " + target.m_7755_().getString()), true);
            target.m_5661_(Component.m_237113_("§aIl bavaglio magico è stato rimosso, ora puoi parlare!"), true);
            DiscordWebhook.sendLog(admin.m_7755_().getString(), "UNMUTE", target.m_7755_().getString(), null);
        } else {
            MUTED_PLAYERS.add(target.m_20148_());
            admin.m_5661_(Component.m_237113_("§cHai messo un bavaglio magico a " + target.m_7755_().getString()), true);
            target.m_5661_(Component.m_237113_("§cSei stato colpito da un bavaglio magico, non puoi parlare!"), true);
            DiscordWebhook.sendLog(admin.m_7755_().getString(), "MUTE", target.m_7755_().getString(), "Comportamento");
        }
    }

    /**
     * Adding an already muted UUID leaves the set unchanged, but both messages are still sent.
     */
    public static void mute(ServerPlayer admin, ServerPlayer target) {
        MUTED_PLAYERS.add(target.m_20148_());
        admin.m_5661_(Component.m_237113_("§aHai silenziato " + target.m_7755_().getString() + "."), true);
        target.m_5661_(Component.m_237113_("§cSei stato silenziato da un Admin. Non puoi più scrivere in chat!"), false);
    }

    /**
     * Removing a UUID that is not muted leaves the set unchanged, but both messages are still
     * sent.
     */
    public static void unmute(ServerPlayer admin, ServerPlayer target) {
        MUTED_PLAYERS.remove(target.m_20148_());
        admin.m_5661_(Component.m_237113_("§aHai rimosso il silenzioso a " + target.m_7755_().getString() + "."), true);
        target.m_5661_(Component.m_237113_("§aIl tuo bavaglio è stato rimosso. Ora puoi scrivere in chat."), false);
    }
}
