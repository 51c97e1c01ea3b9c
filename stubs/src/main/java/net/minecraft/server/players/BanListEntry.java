// Stand-in for Minecraft's BanListEntry: who or what is banned, when, by whom, until when (null: for ever) and why.
package net.minecraft.server.players;

import java.util.Date;

public class BanListEntry<T> {
    public final T user;
    public final Date created;
    public final String source;
    public final Date expires;
    public final String reason;

    public BanListEntry(T user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.created = created;
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }
}
