/*
 * Drives /evvy subcommands through the server's command dispatcher and checks the chat lines,
 * packets, config values and menus they produce. JUnit builds a new instance for each test, so
 * each one gets a fresh server from Host.server, with Alice joined at level 4 and Bob at level 0.
 * quiet then empties their received lines and drains the queued packets, so each assertion sees
 * only what the test itself caused. run sends a command as a player and console sends one as the
 * server source. Tests that change ModConfig data put it back afterwards, since that data outlives
 * the server.
 */
package com.eltaza.evvymod;

import static com.eltaza.evvymod.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.eltaza.evvymod.client.gui.StaffPanelScreen;
import com.eltaza.evvymod.config.ModConfig;
import com.eltaza.evvymod.data.EventManager;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    final MinecraftServer s = server();
    /**
     * Fields initialise in order, so the server exists before join places the two players in it.
     */
    final ServerPlayer alice = join(s, "Alice", true), bob = join(s, "Bob", false);

    @BeforeEach
    void quiet() {
        for (ServerPlayer p : List.of(alice, bob)) {
            p.received.clear();
            // Reading packets drains the channel, so the packets join queued, such as the tab
            // list, are dropped here.
            packets(p);
        }
    }

    /**
     * Returns the dispatcher's result; the refusal checks expect 0 from it.
     */
    private int console(String line) { return s.commands.performPrefixedCommand(s.createCommandSourceStack(), line); }

    @Test
    void bareCommandAndInfo() {
        // Bob is at level 0, so these two subcommands need no permission.
        run(bob, "/evvy");
        run(bob, "/evvy info");
        assertEquals(List.of("§7Usa §e/evvy help §7per vedere i comandi disponibili.",
                "§dEvvyMod §7v7.0.0 - Sviluppato da §bOrchardStudios"), texts(bob));
    }

    @Test
    void helpShowsAdminLinesFromLevelTwo() {
        // Level 2 is enough to see the admin lines and get 8 help lines, while Bob gets only the
        // three-line help with its note.
        alice.permissionLevel = 2;
        run(alice, "/evvy help");
        run(bob, "/evvy help");
        assertEquals(8, texts(alice).size());
        assertEquals("§e/evvy invsee [player] §7- Vedi inventario di un player", last(alice));
        assertEquals(List.of("§f--- §dEvvyMod Help §f---", "§e/evvy info §7- Mostra info sulla mod",
                "§7I comandi amministrativi sono visibili solo agli operatori."), texts(bob));
    }

    @Test
    void editorGivesAFreshTokenAndItsLink() {
        String old = ModConfig.getData().webEditorUrl;
        // The URL ends in two slashes, but the expected link below has only one before ?token=, so
        // the command must trim the trailing ones.
        ModConfig.getData().webEditorUrl = "https://ed.example//";
        try {
            List<String> tokens = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                run(alice, "/evvy editor");
                // Each run ends with the token line: six upper-case letters or digits.
                Matcher m = Pattern.compile("§7\\(Token: §f([A-Z0-9]{6})§7\\)").matcher(last(alice));
                assertTrue(m.matches());
                tokens.add(m.group(1));
                // Each run sends three lines, so in run i the link line sits at index 3*i+1: 1 for
                // the first run and 4 for the second.
                var click = ((MutableComponent) alice.received.get(3 * i + 1)).style.clickEvent();
                assertEquals("OPEN_URL", click.action().name());
                assertEquals("https://ed.example/?token=" + m.group(1), click.value());
            }
            // Two runs in a row must hand out different tokens.
            assertNotEquals(tokens.get(0), tokens.get(1));
        } finally {
            ModConfig.getData().webEditorUrl = old;
        }
    }

    @Test
    void applySavesTheTabAndSendsItToEveryone() throws Exception {
        String header = ModConfig.getData().tabHeader, footer = ModConfig.getData().tabFooter;
        String h = "§d§l--- ORCHARD NETWORK ---", f = "§aConfigurazione applicata via Web! §7(XY12)";
        try {
            run(alice, "/evvy apply XY12");
            // Reading the file back checks that apply writes the values to disk, not only to
            // memory.
            var json = JsonParser.parseString(Files.readString(FMLPaths.CONFIGDIR.get().resolve("evvymod/config.json"))).getAsJsonObject();
            assertEquals(h, json.get("tabHeader").getAsString());
            assertEquals(f, json.get("tabFooter").getAsString());
            for (ServerPlayer p : List.of(alice, bob)) {
                // The tab packet is first in each queue because quiet drained the older packets.
                var tab = (ClientboundTabListPacket) packets(p).get(0);
                assertEquals(h + f, tab.header().getString() + tab.footer().getString());
            }
        } finally {
            ModConfig.getData().tabHeader = header;
            ModConfig.getData().tabFooter = footer;
            // save writes the restored header and footer to disk, so later tests do not read this
            // test's tab from the file.
            ModConfig.save();
        }
    }

    @Test
    void setgroupStoresTheRankAndPrefixesTheName() {
        run(alice, "/evvy setgroup Bob VIP");
        // The rank is given as VIP but stored in lower case, keyed by Bob's UUID as a string.
        assertEquals("vip", ModConfig.getData().playerRanks.get(bob.m_20148_().toString()));
        assertEquals("§d[EvvyMod] §aIl rango di §eBob §aè stato impostato a §bVIP§a!", last(alice));
        assertTrue(last(bob).startsWith("§d[EvvyMod] §aIl tuo rango è stato aggiornato a §bVIP§a."));
        // A chat line from Bob reaches Alice with his rank prefix inside the name brackets.
        bob.f_8906_.handleChat("ciao");
        assertEquals("<§b[VIP] Bob> ciao", last(alice));
        // Removes the rank and saves, so Bob's UUID does not keep a rank in later tests.
        ModConfig.getData().playerRanks.remove(bob.m_20148_().toString());
        ModConfig.save();
    }

    @Test
    void startFreezesCountsDownEachSecondThenStartsAndUnfreezes() {
        // Creative mode keeps Alice out of the freeze, so only Bob gets the effect.
        alice.m_143403_(GameType.CREATIVE);
        console("evvy start Gara");
        assertTrue(bob.effects.containsKey(MobEffects.f_19597_));
        assertTrue(alice.effects.isEmpty());
        // After 199 ticks all ten lines from 10 down to 1 have arrived, but the lobby still holds
        // Bob; the 200th tick starts the event.
        for (int i = 0; i < 199; i++) s.tick();
        List<String> expected = new ArrayList<>();
        for (int sec = 10; sec > 0; sec--) expected.add("§d[EvvyMod] §aL'evento §eGara §ainizierà in §f" + sec + " §asecondi!");
        assertEquals(expected, texts(bob));
        assertTrue(EventManager.isFrozen(bob));
        s.tick();
        assertEquals("§d[EvvyMod] §6§lEVENTO INIZIATO! §aBuona fortuna a tutti!", last(bob));
        // Starting the event ends the lobby and removes Bob's freeze effect.
        assertFalse(EventManager.isLobbyActive());
        assertTrue(bob.effects.isEmpty());
    }

    @Test
    void broadcastReachesEveryone() {
        // Everything after the subcommand, spaces and colour codes included, goes out as one
        // message.
        console("evvy broadcast Stasera §cfesta");
        for (ServerPlayer p : List.of(alice, bob)) assertEquals("§d§l[ANNUNCIO GLOBAL] §eStasera §cfesta", last(p));
    }

    @Test
    void invseeOpensAFourRowChestOverTheTargetsInventory() {
        run(alice, "/evvy invsee Bob");
        ChestMenu menu = (ChestMenu) alice.containerMenu;
        assertEquals(4, menu.rows);
        assertSame(MenuType.f_39960_, menu.menuType);
        // The menu's container is Bob's inventory object itself, not a copy.
        assertSame(bob.m_150109_(), menu.container);
        // Moving Bob 100 blocks away and ticking must leave Alice's menu open, so distance does
        // not close the view.
        bob.moveTo(100, 64, 0, 0, 0);
        s.tick();
        assertSame(menu, alice.containerMenu);
        assertEquals("§d[EvvyMod] §aVisualizzazione dell'inventario di §eBob §ain corso.", last(alice));
    }

    @Test
    void vanishHidesFromOthersAndAgainShows() {
        // Adventure mode is set first so the second vanish can be shown to restore the earlier
        // mode rather than a default.
        alice.m_143403_(GameType.ADVENTURE);
        run(alice, "/evvy vanish");
        assertEquals(GameType.SPECTATOR, alice.f_8941_.m_9290_());
        List<Object> seen = packets(bob);
        // Bob first loses Alice's entry in the player list, then her entity.
        assertEquals(new ClientboundPlayerInfoRemovePacket(List.of(alice.m_20148_())), seen.get(0));
        assertEquals(alice.m_19879_(), ((ClientboundRemoveEntitiesPacket) seen.get(1)).entityIds()[0]);
        // Alice herself receives no packets from vanishing.
        assertTrue(packets(alice).isEmpty());
        // A later player-info update about Alice, sent to Bob while she is vanished, is filtered
        // out.
        bob.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(alice)));
        assertTrue(packets(bob).isEmpty());
        run(alice, "/evvy vanish");
        assertEquals(GameType.ADVENTURE, alice.f_8941_.m_9290_());
        seen = packets(bob);
        // On unvanish Bob gets her list entry back first, and her entity among the packets that
        // follow.
        assertEquals(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(alice)), seen.get(0));
        assertTrue(seen.contains(new ClientboundAddEntityPacket(alice)));
        assertEquals("§cNon sei più in modalità Vanish! Sei visibile.", last(alice));
    }

    @Test
    void vanishFilterDropsOnlyWhatIsAboutVanishedPlayersForOthers() {
        ServerPlayer carol = join(s, "Carol", false);
        run(alice, "/evvy vanish");
        // Draining both queues after the vanish leaves only the five sends below in each one.
        packets(alice);
        packets(bob);
        // mixed names both Alice and Carol, so the filter has to cut Alice out of it rather than
        // drop the whole packet.
        var mixed = ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(alice, carol));
        var gear = new ClientboundSetEquipmentPacket(carol.m_19879_());
        for (Packet p : List.<Packet>of(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(alice)), mixed,
                new ClientboundAddEntityPacket(alice), new ClientboundSetEquipmentPacket(alice.m_19879_()), gear)) {
            alice.f_8906_.m_9829_(p);
            bob.f_8906_.m_9829_(p);
        }
        // Of the five packets Bob gets two: the update cut down to Carol, and Carol's equipment;
        // each packet about Alice alone is dropped.
        assertEquals(List.of(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(carol)), gear), packets(bob));
        // Alice still sees the packets about her own entity.
        assertTrue(packets(alice).containsAll(List.of(new ClientboundAddEntityPacket(alice), new ClientboundSetEquipmentPacket(alice.m_19879_()))));
        // The second vanish turns it off again, so Alice does not stay hidden at the end.
        run(alice, "/evvy vanish");
    }

    @Test
    void staffOpensThePanelOnTheClient() {
        // Joins the test client as Alice so the panel packet sent to her opens a screen there.
        Minecraft.m_91087_().join(alice);
        run(alice, "/evvy staff");
        assertInstanceOf(StaffPanelScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void gatedSubcommandsAreUnknownBelowLevelTwo() {
        // Level 1 is one below the gate of 2.
        bob.permissionLevel = 1;
        Minecraft.m_91087_().join(bob);
        List<String> lines = List.of("editor", "apply X", "setgroup Bob vip", "start E", "broadcast hi", "invsee Alice", "vanish", "staff");
        // Each gated subcommand returns 0 and reads as an unknown command, so below level 2 these
        // branches are hidden rather than refused with a message.
        for (String line : lines) assertEquals(0, run(bob, "/evvy " + line));
        assertEquals(lines.stream().map(l -> "Unknown command: evvy " + l).toList(), texts(bob));
        // No screen was set, so /evvy staff sent no panel packet.
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void badRanksPlayersAndSourcesAreRefused() {
        // king is not among the listed ranks: nothing is stored and Bob is told nothing.
        assertEquals(0, run(alice, "/evvy setgroup Bob king"));
        assertEquals("§c[EvvyMod] Rango non valido! Ranghi disponibili: admin, mod, vip, user", last(alice));
        assertNull(ModConfig.getData().playerRanks.get(bob.m_20148_().toString()));
        assertTrue(texts(bob).isEmpty());
        // An unknown player name opens no menu.
        assertEquals(0, run(alice, "/evvy invsee Nobody"));
        assertNull(alice.containerMenu);
        // vanish needs a player as its source, so from the console it returns 0 and writes an
        // error to the console output.
        assertEquals(0, console("evvy vanish"));
        assertFalse(s.console.isEmpty());
    }
}
