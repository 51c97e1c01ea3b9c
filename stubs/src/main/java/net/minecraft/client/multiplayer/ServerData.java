// Stand-in for Minecraft's ServerData: a server-list entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String f_105363_;

    public ServerData(String name, String ip, boolean lan) { this.f_105363_ = ip; }
}
