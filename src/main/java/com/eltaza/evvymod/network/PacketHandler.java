/*
 * Sets up the mod's single network channel and registers its four packet types with consecutive
 * ids.
 */
package com.eltaza.evvymod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Both sides must report exactly "1"; a peer with any other string is rejected by the two
     * equals checks.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("evvymod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next free discriminator; register hands out 0 to 3 in call order, so client and server must
     * register the same packets in the same order.
     */
    private static int id = 0;

    public static void register() {
        INSTANCE.registerMessage(id++, OpenBanGuiPacket.class, OpenBanGuiPacket::encode, OpenBanGuiPacket::decode, OpenBanGuiPacket::handle);
        // These three use the builder and run their handlers on the main thread, while
        // OpenBanGuiPacket relies on its own enqueueWork.
        INSTANCE.messageBuilder(ExecuteBanPacket.class, id++).encoder(ExecuteBanPacket::encode).decoder(ExecuteBanPacket::decode).consumerMainThread(ExecuteBanPacket::handle).add();
        INSTANCE.messageBuilder(OpenStaffPanelPacket.class, id++).encoder(OpenStaffPanelPacket::encode).decoder(OpenStaffPanelPacket::decode).consumerMainThread(OpenStaffPanelPacket::handle).add();
        INSTANCE.messageBuilder(StaffActionPacket.class, id++).encoder(StaffActionPacket::encode).decoder(StaffActionPacket::decode).consumerMainThread(StaffActionPacket::handle).add();
    }
}
