// Stand-in for Minecraft's ServerList: loaded from and saved to the client's saved servers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private final Minecraft minecraft;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_105431_() {
        servers.clear();
        servers.addAll(minecraft.savedServers);
    }

    public void m_105442_() {
        minecraft.savedServers.clear();
        minecraft.savedServers.addAll(servers);
    }

    public int m_105445_() { return servers.size(); }
    public ServerData m_105432_(int index) { return servers.get(index); }

    /** A hidden server (a direct connection) is kept out of the list. */
    public void m_233842_(ServerData server, boolean hidden) {
        if (!hidden) servers.add(server);
    }
}
