/*
 * Drives the staff panel and ban screens through the single client instance MC, pressing buttons
 * by label and then checking what reached the server: positions, freeze and mute flags, ban list
 * entries, disconnect reasons and chat lines. Helpers find widgets by label prefix, press label
 * sequences, render the current screen to capture its text, and page through the panel until a
 * player's button shows. MC.join must pick the acting player before a screen is used, since
 * actions are judged by that player's permission; admin and non-staff users show both outcomes.
 * The webhook tests point the server config at a local HTTP server and parse the JSON embed posted
 * for a ban or mute.
 */
package com.eltaza.evvymod;

import static org.junit.jupiter.api.Assertions.*;

import com.eltaza.evvymod.client.gui.BanScreen;
import com.eltaza.evvymod.client.gui.StaffPanelScreen;
import com.eltaza.evvymod.moderation.FrozenPlayerTracker;
import com.eltaza.evvymod.moderation.MuteManager;
import com.eltaza.evvymod.network.ExecuteBanPacket;
import com.eltaza.evvymod.network.OpenBanGuiPacket;
import com.eltaza.evvymod.network.PacketHandler;
import com.eltaza.evvymod.network.StaffActionPacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.BanListEntry;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.ThrowingConsumer;

class StaffScreensTest {
    /**
     * One client shared by all tests; each test chooses the acting player with MC.join.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Milliseconds in a day, used for expiry checks: one day ahead of now, or 7 × DAY for the
     * seven-day choice.
     */
    static final long DAY = 86_400_000L;
    /**
     * The server created inside webhook(), kept static so the body lambda and later helpers can
     * reach it.
     */
    static MinecraftServer hooked;

    /**
     * Reads each child's message in screen order; the cast requires every child to be an
     * AbstractWidget.
     */
    static List<String> labels() {
        return MC.f_91080_.children.stream().map(w -> ((AbstractWidget) w).message.getString()).toList();
    }

    /**
     * Matches by prefix, so "Succ" finds "Succ >" and "Motivo: Toss" stands for the full reason
     * label. The first match wins, and a missing label throws NoSuchElementException.
     */
    static Button button(String label) {
        return (Button) MC.f_91080_.children.stream()
                .filter(w -> ((AbstractWidget) w).message.getString().startsWith(label)).findFirst().orElseThrow();
    }

    static void press(String... labels) {
        // Each label is looked up on whatever screen is current at that moment, so a press that
        // replaces the screen changes where the next label is searched.
        for (String label : labels) button(label).m_5691_();
    }

    static List<String> drawn() {
        // Renders the current screen into a fresh GuiGraphics with all three numeric arguments
        // zero and returns the recorded texts in draw order; tests index into this list.
        GuiGraphics g = new GuiGraphics();
        MC.f_91080_.m_88315_(g, 0, 0, 0);
        return g.drawn;
    }

    /** Opens the staff panel, pages to the player, chooses them and presses the action. */
    static void act(String name, String action) {
        // A new panel starts on the first page, so the loop presses Succ until the name shows. If
        // the player is absent, the loop throws once no Succ button is left.
        MC.m_91152_(new StaffPanelScreen());
        while (!labels().contains(name)) press("Succ");
        // The action label is looked up only after the player's button is pressed, since that
        // press is what brings up the action buttons.
        press(name, action);
    }

    static void ban(UUID id, String name, String... choices) {
        // Opens a BanScreen directly for any id and name, with no player lookup. It presses the
        // choices in order and then confirms; with no choices, the screen's defaults are used.
        MC.m_91152_(new BanScreen(id, name));
        press(choices);
        press("§aCONFERMA");
    }

    static BanListEntry<?> userBan(MinecraftServer s, UUID id) {
        // Scans the user ban list for the entry whose profile id matches; null means no ban, which
        // several tests use as proof that nothing was banned.
        return s.m_6846_().m_11295_().entries.entrySet().stream()
                .filter(e -> e.getKey().getId().equals(id)).map(Map.Entry::getValue).findFirst().orElse(null);
    }

    static List<Double> pos(ServerPlayer p) {
        return List.of(p.m_20185_(), p.m_20186_(), p.m_20189_());
    }

    @Test
    void staffPanelPagesThePlayersAndEachActionReachesTheServer() {
        MinecraftServer s = Host.server();
        ServerPlayer admin = Host.join(s, "Admin", true);
        // Ten players in all: Admin and P0 to P8. The first page shows eight names plus Succ >, so
        // the second holds only P7, P8 and < Prec.
        for (int i = 0; i < 9; i++) Host.join(s, "P" + i, false);
        // Index 9 is the tenth player to join, P8, whom the actions below target.
        ServerPlayer t = s.m_6846_().m_11314_().get(9);
        MC.join(admin);
        MC.m_91152_(new StaffPanelScreen());
        assertEquals(List.of("Admin", "P0", "P1", "P2", "P3", "P4", "P5", "P6", "Succ >"), labels());
        press("Succ");
        assertEquals(List.of("P7", "P8", "< Prec"), labels());
        press("< Prec");
        assertEquals("Admin", labels().get(0));

        // Cleared so that Host.texts(admin) holds only the six action replies, in order.
        admin.received.clear();
        t.moveTo(10, 64, -5, 90, 0);
        act("P8", "§aVai da");
        assertNull(MC.f_91080_);
        assertEquals(List.of(10.0, 64.0, -5.0), pos(admin));
        admin.moveTo(1, 2, 3, 0, 0);
        act("P8", "§ePorta qui");
        assertEquals(List.of(1.0, 2.0, 3.0), pos(t));
        act("P8", "§bCongela");
        assertTrue(FrozenPlayerTracker.isFrozen(t));
        // Each action pressed a second time toggles back, which the combined freeze-or-mute check
        // after the second Muta confirms.
        act("P8", "§bCongela");
        act("P8", "§6Muta");
        assertTrue(MuteManager.isMuted(t));
        act("P8", "§6Muta");
        assertFalse(FrozenPlayerTracker.isFrozen(t) || MuteManager.isMuted(t));
        assertEquals(List.of("§aTeletrasportato da P8", "§aHai teletrasportato P8 da te", "§bHai congelato P8",
                "§bHai scongelato P8", "§cHai messo un bavaglio magico a P8", "§aHai s-bavagliato P8"), Host.texts(admin));
        assertTrue(Host.texts(t).contains("§bSei stato congelato da uno Staffer!"));

        act("P8", "§cApri Menu Ban");
        assertInstanceOf(BanScreen.class, MC.f_91080_);
        // In the drawn list, index 0 is the title and index 1 is the target line.
        assertEquals("Bersaglio: §eP8", drawn().get(1));
    }

    @Test
    void staffActionsNeedAnOnlineTargetAndALevelTwoSender() {
        MinecraftServer s = Host.server();
        ServerPlayer admin = Host.join(s, "Admin", true), user = Host.join(s, "User", false);
        ServerPlayer gone = Host.join(s, "Gone", false), t = Host.join(s, "Target", false);
        MC.join(admin);
        MC.m_91152_(new StaffPanelScreen());
        press("Gone");
        // Gone disconnects after being selected but before the action, so the server must answer
        // that the player was not found and freeze nobody.
        gone.f_8906_.m_9942_(Component.m_237113_("bye"));
        press("§bCongela");
        assertEquals("§cGiocatore non trovato.", Host.last(admin));
        assertFalse(FrozenPlayerTracker.isFrozen(gone));

        // With the client as User, the same actions must change nothing and send User no text, not
        // even a refusal; User stays at 0,0,0.
        MC.join(user);
        user.received.clear();
        t.moveTo(5, 5, 5, 0, 0);
        act("Target", "§bCongela");
        act("Target", "§aVai da");
        assertFalse(FrozenPlayerTracker.isFrozen(t));
        assertEquals(List.of(0.0, 0.0, 0.0), pos(user));
        assertEquals(List.of(), Host.texts(user));
    }

    @Test
    void banScreenOpensByPacketAndConfermaBansAndKicksTheTarget() {
        MinecraftServer s = Host.server();
        ServerPlayer admin = Host.join(s, "Admin", true), t = Host.join(s, "Target", false);
        MC.join(admin);
        // The screen is opened by sending OpenBanGuiPacket to admin, so the id and name it shows
        // come from the packet.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> admin), new OpenBanGuiPacket(t.m_20148_(), "Target"));
        // Three drawn lines: the title, the target, and the current reason and duration, whose
        // defaults are Regole Violate and Permanente.
        assertEquals(List.of("§c§lPANNELLO BAN", "Bersaglio: §eTarget", "Selezionato: §eRegole Violate §f| §ePermanente"), drawn());
        assertFalse(button("Motivo: Regole").f_93623_ || button("Tempo: Perm").f_93623_);
        press("§aCONFERMA");
        assertNull(MC.f_91080_);
        BanListEntry<?> e = userBan(s, t.m_20148_());
        assertEquals(List.of("Regole Violate", "Admin"), List.of(e.reason, e.source));
        // A permanent ban has no expiry, and the target is disconnected with the reason in the
        // message and no longer found by id.
        assertNull(e.expires);
        assertEquals("§cSei stato bannato dal server.\nMotivo: Regole Violate", t.f_8906_.disconnectReason.getString());
        assertNull(s.m_6846_().m_11259_(t.m_20148_()));
        assertEquals("§a[EvvyMod] Ban eseguito con successo su Target", Host.last(admin));
    }

    @Test
    void banChoicesSetExpiryAndIpBanAndOnlyLevelTwoBans() throws Exception {
        MinecraftServer s = Host.server();
        ServerPlayer admin = Host.join(s, "Admin", true), user = Host.join(s, "User", false);
        ServerPlayer a = Host.join(s, "Anna", false), b = Host.join(s, "Bruno", false), c = Host.join(s, "Carla", false);
        MC.join(admin);
        // Taken before banning; expiries are compared within a 60 000 ms tolerance, e.g. a one-day
        // ban must expire near now + 86 400 000 ms.
        long now = System.currentTimeMillis();
        ban(a.m_20148_(), "Anna", "Motivo: Cheating", "Tempo: 1 Giorno");
        BanListEntry<?> e = userBan(s, a.m_20148_());
        assertEquals("Cheating", e.reason);
        assertEquals(now + DAY, e.expires.getTime(), 60_000);

        MC.m_91152_(new BanScreen(b.m_20148_(), "Bruno"));
        // Picks the Toss… reason, seven days and IP BAN; the summary shows seven days as 168 Ore
        // (7 × 24 hours).
        press("Motivo: Toss", "Tempo: 7", "IP BAN");
        assertTrue(labels().contains("§cIP BAN: SI"));
        assertEquals("Selezionato: §eTossicità §f| §e168 Ore", drawn().get(2));
        press("§aCONFERMA");
        e = s.m_6846_().m_11299_().entries.get("127.0.0.1");
        assertEquals("Tossicità", e.reason);
        assertEquals(now + 7 * DAY, e.expires.getTime(), 60_000);
        assertNull(userBan(s, b.m_20148_()));
        assertNotNull(b.f_8906_.disconnectReason);

        // A random id matches no online player, so IP BAN adds no IP entry; the IP list keeps its
        // single entry and a user ban is made from the given id and name.
        UUID ghost = UUID.randomUUID();
        ban(ghost, "Ghost", "IP BAN");
        assertEquals(1, s.m_6846_().m_11299_().entries.size());
        assertEquals(new GameProfile(ghost, "Ghost"), userBan(s, ghost).user);

        ServerPlayer d = Host.join(s, "Dario", false);
        // Giving Dario the IPv6 loopback address checks that the IP key is the expanded form
        // 0:0:0:0:0:0:0:1.
        d.f_8906_.address = new InetSocketAddress(InetAddress.getByName("::1"), 50000);
        ban(d.m_20148_(), "Dario", "IP BAN");
        assertNotNull(s.m_6846_().m_11299_().entries.get("0:0:0:0:0:0:0:1"));

        // As User, neither the IP ban nor the plain ban applies: the IP list stays at Bruno's and
        // Dario's two entries, Carla stays connected, and User gets no text.
        MC.join(user);
        user.received.clear();
        ban(c.m_20148_(), "Carla", "IP BAN");
        ban(c.m_20148_(), "Carla");
        assertNull(userBan(s, c.m_20148_()));
        assertEquals(2, s.m_6846_().m_11299_().entries.size());
        assertNull(c.f_8906_.disconnectReason);
        assertEquals(List.of(), Host.texts(user));
    }

    /** The webhook set to url (%d: a local HTTP server's port); body gets what is posted. */
    static void webhook(String url, ThrowingConsumer<BlockingQueue<String>> body) throws Throwable {
        // Every request body is queued as a string whatever its path, so tests can wait for each
        // post in order.
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, which is put into url through its %d.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            posts.add(new String(ex.getRequestBody().readAllBytes()));
            // Replies 204 with length -1, so no response body is sent.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        http.start();
        try {
            // The server and the Admin client are created inside withToml, so they run with this
            // webhook url configured.
            Host.withToml("evvy-server.toml", "[moderation]\ndiscordWebhookUrl = \"" + url.formatted(http.getAddress().getPort()) + "\"\n", () -> {
                hooked = Host.server();
                MC.join(Host.join(hooked, "Admin", true));
                body.accept(posts);
            });
        } finally {
            // Stopped in finally, so a failing body still releases the port.
            http.stop(0);
        }
    }

    static Map<String, String> embed(BlockingQueue<String> posts) throws InterruptedException {
        // Waits up to five seconds for the next post. It then flattens the first embed: each
        // field's name maps to its value, and the title is added under "title". Duplicate field
        // names would make toMap throw.
        String post = posts.poll(5, TimeUnit.SECONDS);
        assertNotNull(post, "a post reached the webhook");
        JsonObject embed = JsonParser.parseString(post).getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
        Map<String, String> out = embed.getAsJsonArray("fields").asList().stream().map(JsonElement::getAsJsonObject)
                .collect(Collectors.toMap(f -> f.get("name").getAsString(), f -> f.get("value").getAsString()));
        out.put("title", embed.get("title").getAsString());
        return out;
    }

    @Test
    void aBanIsPostedToTheDiscordWebhook() throws Throwable {
        webhook("http://127.0.0.1:%d/hook", posts -> {
            ban(UUID.randomUUID(), "Ghost", "Motivo: Cheating", "Tempo: 7");
            // Seven days appear in the title as 10080m, that is 7 × 24 × 60 minutes.
            assertEquals(Map.of("title", "[EvvyMod] BAN (10080m)", "Staff", "Admin", "Bersaglio", "Ghost", "Motivo", "Cheating"),
                    embed(posts));
        });
    }

    @Test
    void muteLogsItsReasonUnmuteNoneAndABadOrEmptyUrlPostsNothing() throws Throwable {
        webhook("http://127.0.0.1:%d/hook", posts -> {
            UUID t = Host.join(hooked, "Target", false).m_20148_();
            // The action is sent as a client-to-server packet, the same way the panel sends it.
            PacketHandler.INSTANCE.sendToServer(new StaffActionPacket("MUTE", t));
            assertEquals(Map.of("title", "[EvvyMod] MUTE", "Staff", "Admin", "Bersaglio", "Target", "Motivo", "Comportamento"),
                    embed(posts));
            PacketHandler.INSTANCE.sendToServer(new StaffActionPacket("MUTE", t));
            // The unmute post carries no Motivo field, which the exact map equality checks.
            assertEquals(Map.of("title", "[EvvyMod] UNMUTE", "Staff", "Admin", "Bersaglio", "Target"), embed(posts));
        });
        // An empty url and one that is not a url must both post nothing; the second still has %d
        // filled in but stays invalid.
        for (String url : List.of("", "not a url %d")) {
            webhook(url, posts -> {
                UUID ghost = UUID.randomUUID();
                PacketHandler.INSTANCE.sendToServer(new ExecuteBanPacket(ghost, "Ghost", "Cheating", 0, false));
                // The ban must still be made when no post can be sent.
                assertNotNull(userBan(hooked, ghost), "the ban does not rest on the log");
                // Half a second without a post is taken to mean nothing was posted.
                assertNull(posts.poll(500, TimeUnit.MILLISECONDS));
            });
        }
    }
}
