/*
 * Tells a client to open the ban screen for one player, carrying that player's UUID and name.
 * decode reads them in the order encode writes them, and handle passes them to
 * ClientEventHandler.openBanScreen.
 */
package com.eltaza.evvymod.network;

import com.eltaza.evvymod.client.ClientEventHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class OpenBanGuiPacket {
    public final UUID targetId;
    public final String targetName;

    public OpenBanGuiPacket(UUID targetId, String targetName) {
        this.targetId = targetId;
        this.targetName = targetName;
    }

    public static void encode(OpenBanGuiPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.targetId);
        buf.m_130070_(msg.targetName);
    }

    public static OpenBanGuiPacket decode(FriendlyByteBuf buf) {
        return new OpenBanGuiPacket(buf.m_130259_(), buf.m_130277_());
    }

    public static void handle(OpenBanGuiPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the main thread rather than run on the network thread.
        ctx.get().enqueueWork(() -> {
            ClientEventHandler.openBanScreen(msg.targetId, msg.targetName);
        });
        ctx.get().setPacketHandled(true);
    }
}
