// Stand-in for Minecraft's PlayerList: the online players and the ban lists.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final StoredUserList<GameProfile, UserBanListEntry> bans = new StoredUserList<>();
    private final StoredUserList<String, IpBanListEntry> ipBans = new StoredUserList<>();

    public List<ServerPlayer> m_11314_() { return players; }
    public StoredUserList<GameProfile, UserBanListEntry> m_11295_() { return bans; }
    public StoredUserList<String, IpBanListEntry> m_11299_() { return ipBans; }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A player joins: on the list, then PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        // This only lists the player and posts the event; Minecraft also sends everyone the join
        // message and the client its world.
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: PlayerLoggedOutEvent, then off the list and out of the world. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.removed = true;
    }
}
