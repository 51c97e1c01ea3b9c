/*
 * Hides vanished players from everyone else. vanish records the player's UUID and prior game mode,
 * switches them to spectator, and tells other clients to drop their tab entry and entity; unvanish
 * reverses this. Per-player Netty handlers, attached by injectPlayer at login, check outgoing
 * packets against the shared vanished set, so later tab updates, entity spawns and equipment for
 * vanished players are not delivered. The set must be updated before packets go out, because the
 * filter consults it on every write.
 */
package com.eltaza.evvymod.moderation;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;

public class VanishManager {

    // Read by the pipeline filter on the network threads while the server thread changes it.
    private static final Set<UUID> VANISHED_PLAYERS = ConcurrentHashMap.newKeySet();
    /**
     * This name is used both to add the handler and to detect an earlier injection on the same
     * channel.
     */
    private static final String HANDLER_NAME = "evvy_vanish_handler";
    /**
     * Holds each vanished player's previous mode from vanish until unvanish removes it.
     */
    private static final Map<UUID, GameType> PREVIOUS_GAMEMODE = new HashMap<>();

    public static boolean isVanished(ServerPlayer player) {
        return VANISHED_PLAYERS.contains(player.m_20148_());
    }

    /**
     * Choosing by the current set avoids calling vanish twice, which would overwrite the saved
     * mode.
     */
    public static void toggleVanish(ServerPlayer player) {
        if (isVanished(player)) {
            unvanish(player);
        } else {
            vanish(player);
        }
    }

    public static void vanish(ServerPlayer player) {
        // Added before the mode switch, so any tab update for this player sent from here on is
        // filtered for other clients.
        VANISHED_PLAYERS.add(player.m_20148_());
        
        // Save previous mode and force spectator
        PREVIOUS_GAMEMODE.put(player.m_20148_(), player.f_8941_.m_9290_());
        player.m_143403_(GameType.SPECTATOR);

        // Also remove from others' tab list and entity view
        ClientboundPlayerInfoRemovePacket removeInfo = new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_()));
        ClientboundRemoveEntitiesPacket removeEntity = new ClientboundRemoveEntitiesPacket(new int[]{player.m_19879_()});

        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other != player) {
                other.f_8906_.m_9829_(removeInfo);
                other.f_8906_.m_9829_(removeEntity);
            }
        }

        player.m_5661_(Component.m_237113_("§aSei ora in modalità Vanish! Sei invisibile (Spettatore)."), true);
    }

    public static void unvanish(ServerPlayer player) {
        // Removed from the set before sending; otherwise the filters on other channels would drop
        // the tab and spawn packets below.
        VANISHED_PLAYERS.remove(player.m_20148_());

        // Restore previous gamemode
        GameType previous = PREVIOUS_GAMEMODE.getOrDefault(player.m_20148_(), GameType.SURVIVAL);
        player.m_143403_(previous);
        PREVIOUS_GAMEMODE.remove(player.m_20148_());
        
        ClientboundPlayerInfoUpdatePacket addInfo = ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(player));

        for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
            if (other != player) {
                other.f_8906_.m_9829_(addInfo);
                // These two sends do not use other, so they run once for each other online player,
                // and not at all when the player is alone.
                player.m_284548_().m_7726_().m_8394_(player, new ClientboundAddEntityPacket(player));
                player.m_284548_().m_7726_().m_8394_(player, new ClientboundSetEntityDataPacket(player.m_19879_(), player.m_20088_().m_252804_()));
            }
        }

        player.m_5661_(Component.m_237113_("§cNon sei più in modalità Vanish! Sei visibile."), true);
    }

    // Intercetta i pacchetti in uscita verso il giocatore per nascondere chi è in vanish.
    public static void injectPlayer(ServerPlayer player) {
        Channel channel = player.f_8906_.f_9742_.channel();
        // The name check keeps one filter per channel if injectPlayer runs again for the same
        // connection. The handler is placed ahead of the one named packet_handler, and the
        // instanceof checks below expect messages that are still packet objects.
        if (channel.pipeline().get(HANDLER_NAME) == null) {
            channel.pipeline().addBefore("packet_handler", HANDLER_NAME, new ChannelDuplexHandler() {
                // Returning without calling super.write drops the message for this one client
                // only. Every other message passes to the next handler.
                @Override
                public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                    
                    // Se inviamo info su di un giocatore (tab)
                    if (msg instanceof ClientboundPlayerInfoUpdatePacket infoPacket) {
                        // An info packet is dropped only if it has at least one entry and every
                        // entry is vanished. Mixed packets go on with the same actions for the
                        // visible players only, and empty ones are passed on.
                        boolean allVanished = true;
                        boolean hasEntries = false;
                        List<ServerPlayer> visible = new ArrayList<>();
                        for (ClientboundPlayerInfoUpdatePacket.Entry entry : infoPacket.m_246778_()) {
                            hasEntries = true;
                            if (!VANISHED_PLAYERS.contains(entry.f_244142_())) {
                                allVanished = false;
                                // Visible entries are resolved to online ServerPlayer objects so
                                // the packet can be rebuilt from them.
                                visible.add(player.f_8924_.m_6846_().m_11259_(entry.f_244142_()));
                            }
                        }
                        if (hasEntries && allVanished) {
                            return; // Blocca le info tab se riguardano solo giocatori in vanish
                        }
                        // Example: three entries with one vanished give two visible, and since 2 <
                        // 3, a new packet with the same actions and those two players replaces
                        // msg. If no entry was dropped, the original packet goes on unchanged.
                        if (visible.size() < infoPacket.m_246778_().size()) {
                            msg = new ClientboundPlayerInfoUpdatePacket(infoPacket.m_246198_(), visible);
                        }
                    }

                    else if (msg instanceof ClientboundAddEntityPacket addEntity) {
                        ServerPlayer target = player.f_8924_.m_6846_().m_11259_(addEntity.m_131499_());
                        // The target != player check lets a vanished player still receive their
                        // own spawn. Entities that are not players resolve to no target and pass
                        // through.
                        if (target != null && isVanished(target) && target != player) {
                            return; // Niente avvistamento
                        }
                    }

                    else if (msg instanceof ClientboundSetEquipmentPacket equipPacket) {
                        // The id is looked up in the receiving player's level, so entities that
                        // are elsewhere or are not players pass through.
                        Entity entity = player.m_284548_().m_6815_(equipPacket.m_133210_());
                        if (entity instanceof ServerPlayer target && (isVanished(target) && target != player)) {
                            return; // Niente equipaggiamento visibile
                        }
                    }

                    else if (msg instanceof ClientboundSoundPacket packet) {
                    }

                    super.write(ctx, msg, promise);
                }
            });
        }
    }
}
