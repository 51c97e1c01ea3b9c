/*
 * Carries a staff command name and a target UUID from the client to the server, where it is
 * carried out. The handler is queued on the main thread and ignores senders that fail the level-2
 * check. It replies when the target is not online, then dispatches on the action string to a
 * teleport, a freeze toggle or a mute toggle. FrozenPlayerTracker and MuteManager hold the freeze
 * and mute state; this class only triggers them.
 */
package com.eltaza.evvymod.network;

import com.eltaza.evvymod.moderation.FrozenPlayerTracker;
import com.eltaza.evvymod.moderation.MuteManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StaffActionPacket {
    /**
     * Matched case-sensitively against TP_TO, TP_HERE, FREEZE and MUTE; any other value does
     * nothing and sends no reply.
     */
    public final String action;
    public final UUID targetId;

    public StaffActionPacket(String action, UUID targetId) {
        this.action = action;
        this.targetId = targetId;
    }

    public static void encode(StaffActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.action);
        buf.m_130077_(msg.targetId);
    }

    public static StaffActionPacket decode(FriendlyByteBuf buf) {
        // String first, then UUID, mirroring encode.
        return new StaffActionPacket(buf.m_130277_(), buf.m_130259_());
    }

    public static void handle(StaffActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer admin = ctx.get().getSender();
            if (admin == null || !admin.m_20310_(2)) return;
            // Only online players are found; an offline id falls through to the not-found reply
            // below.
            ServerPlayer target = admin.f_8924_.m_6846_().m_11259_(msg.targetId);
            if (target == null) {
                admin.m_5661_(Component.m_237113_("§cGiocatore non trovato."), true);
                return;
            }

            switch (msg.action) {
                case "TP_TO":
                    // Moves the sender into the target's level at the target's position and
                    // facing.
                    admin.m_8999_(target.m_284548_(), target.m_20185_(), target.m_20186_(), target.m_20189_(), target.m_146908_(), target.m_146909_());
                    admin.m_5661_(Component.m_237113_("§aTeletrasportato da " + target.m_7755_().getString()), true);
                    break;
                case "TP_HERE":
                    // The reverse: the target is moved to the sender's level, position and facing.
                    target.m_8999_(admin.m_284548_(), admin.m_20185_(), admin.m_20186_(), admin.m_20189_(), admin.m_146908_(), admin.m_146909_());
                    admin.m_5661_(Component.m_237113_("§aHai teletrasportato " + target.m_7755_().getString() + " da te"), true);
                    break;
                case "FREEZE":
                    // toggle returns the new state, and true selects the frozen messages for both
                    // players.
                    boolean isFrozen = FrozenPlayerTracker.toggle(target);
                    if (isFrozen) {
                        admin.m_5661_(Component.m_237113_("§bHai congelato " + target.m_7755_().getString()), true);
                        target.m_5661_(Component.m_237113_("§bSei stato congelato da uno Staffer!"), true);
                    } else {
                        admin.m_5661_(Component.m_237113_("§bHai scongelato " + target.m_7755_().getString()), true);
                        target.m_5661_(Component.m_237113_("§bSei stato scongelato!"), true);
                    }
                    break;
                case "MUTE":
                    // The handler sends no message here; any feedback is left to MuteManager,
                    // which also receives the sender.
                    MuteManager.toggleMute(admin, target);
                    break;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
