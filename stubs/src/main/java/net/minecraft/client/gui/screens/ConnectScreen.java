// Stand-in for Minecraft's ConnectScreen: shown while the client connects to a server.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

public class ConnectScreen extends Screen {
    private ConnectScreen() { super(Component.m_237113_("Connecting")); }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerData server) {
        minecraft.currentServer = server;
        minecraft.m_91152_(new ConnectScreen());
    }
}
