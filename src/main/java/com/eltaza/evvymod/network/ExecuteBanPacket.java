/*
 * Carries a ban request from a client to the server and applies it there. encode and decode must
 * keep the same field order: a UUID, the name, the reason, the duration and the IP flag. On the
 * server, handle runs on the main thread and acts only for a sender that passes the level-2 check.
 * It adds either an IP ban or a user ban with an optional expiry. It then disconnects the target
 * if online, confirms to the sender and hands a summary to DiscordWebhook.sendLog.
 */
package com.eltaza.evvymod.network;

import com.eltaza.evvymod.util.DiscordWebhook;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraftforge.network.NetworkEvent;

public class ExecuteBanPacket {
    public final UUID targetId;
    public final String targetName;
    public final String reason;
    public final int durationMinutes;
    /**
     * When true an IP ban is attempted, but it only applies if the target is online when the
     * packet is handled.
     */
    public final boolean ipBan;

    public ExecuteBanPacket(UUID targetId, String targetName, String reason, int durationMinutes, boolean ipBan) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.reason = reason;
        this.durationMinutes = durationMinutes;
        this.ipBan = ipBan;
    }

    public static void encode(ExecuteBanPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.targetId);
        buf.m_130070_(msg.targetName);
        buf.m_130070_(msg.reason);
        buf.writeInt(msg.durationMinutes);
        buf.writeBoolean(msg.ipBan);
    }

    public static ExecuteBanPacket decode(FriendlyByteBuf buf) {
        // Reads back in exactly the order encode wrote; the two string reads map to targetName
        // then reason, so swapping the writes in encode would silently swap these fields.
        return new ExecuteBanPacket(buf.m_130259_(), buf.m_130277_(), buf.m_130277_(), buf.readInt(), buf.readBoolean());
    }

    public static void handle(ExecuteBanPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer admin = ctx.get().getSender();
            // A null sender or one failing the level-2 check gets no reply; the request is dropped
            // silently.
            if (admin != null && admin.m_20310_(2)) {
                ServerPlayer target = admin.f_8924_.m_6846_().m_11259_(msg.targetId);
                
                // An offline target gets a profile built from the id and name the client sent.
                GameProfile profile = target != null ? target.m_36316_() : new GameProfile(msg.targetId, msg.targetName);
                // Zero or negative minutes means no expiry; for example 90 minutes gives now plus
                // 5,400,000 ms, and the long literal keeps the product from overflowing int.
                Date expires = msg.durationMinutes > 0 ? new Date(System.currentTimeMillis() + msg.durationMinutes * 60000L) : null;
                String source = admin.m_7755_().getString();

                if (msg.ipBan && target != null) {
                    // An IP ban needs the target online. Otherwise the user ban below is added.
                    // Logic to extract IP from socket address string
                    String ip = target.f_8906_.m_264262_().toString();
                    if (ip.contains("/")) {
                        ip = ip.substring(ip.indexOf("/") + 1);
                    }
                    if (ip.contains(":")) {
                        // The port follows the last colon; an IPv6 address keeps its own colons
                        // inside brackets.
                        ip = ip.substring(0, ip.lastIndexOf(":")).replace("[", "").replace("]", "");
                    }
                    
                    IpBanListEntry entry = new IpBanListEntry(ip, new Date(), source, expires, msg.reason);
                    admin.f_8924_.m_6846_().m_11299_().m_11381_(entry);
                } else {
                    UserBanListEntry entry = new UserBanListEntry(profile, new Date(), source, expires, msg.reason);
                    admin.f_8924_.m_6846_().m_11295_().m_11381_(entry);
                }

                if (target != null) {
                    // The disconnect message shows the reason and is sent only after the ban entry
                    // has been added.
                    target.f_8906_.m_9942_(Component.m_237113_("§cSei stato bannato dal server.\nMotivo: " + msg.reason));
                }
                
                admin.m_5661_(Component.m_237113_("§a[EvvyMod] Ban eseguito con successo su " + msg.targetName), true);
                
                // WEBHOOK DISCORD
                String durTxt = msg.durationMinutes > 0 ? msg.durationMinutes + "m" : "Perm";
                // The label is "90m" for 90 minutes or "Perm" for zero or less; the sender's name
                // is read again here rather than reusing source.
                DiscordWebhook.sendLog(admin.m_7755_().getString(), "BAN (" + durTxt + ")", msg.targetName, msg.reason);
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
