package com.eltaza.evvymod.network;

import com.eltaza.evvymod.client.gui.StaffPanelScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells a client to open the staff panel. It carries no fields.
 */
public class OpenStaffPanelPacket {

    public static void encode(OpenStaffPanelPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenStaffPanelPacket decode(FriendlyByteBuf buf) {
        return new OpenStaffPanelPacket();
    }

    public static void handle(OpenStaffPanelPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Opening the screen is queued to the main thread, as OpenBanGuiPacket does. The panel
        // reads the online players on init.
        ctx.get().enqueueWork(() -> {
            Minecraft.m_91087_().m_91152_(new StaffPanelScreen());
        });
        ctx.get().setPacketHandled(true);
    }
}
