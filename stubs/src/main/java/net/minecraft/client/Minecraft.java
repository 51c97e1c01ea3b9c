// Stand-in for Minecraft's client: the open screen, the player it is joined as, its saved servers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public ServerData currentServer;
    public final Font font = new Font();
    /** The server list as saved on disk. */
    public final List<ServerData> savedServers = new ArrayList<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public ServerData m_91089_() { return currentServer; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240); // the window's size in GUI units
    }

    /** The client joins the server as that player. */
    public void join(ServerPlayer player) { f_91074_ = new LocalPlayer(new ClientPacketListener(player)); }
}
