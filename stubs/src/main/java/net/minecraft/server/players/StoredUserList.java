// Stand-in for Minecraft's StoredUserList: the user and IP ban lists.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;

public class StoredUserList<K, V extends BanListEntry<K>> {
    public final Map<K, V> entries = new LinkedHashMap<>();

    public void m_11381_(V entry) { entries.put(entry.user, entry); }
}
