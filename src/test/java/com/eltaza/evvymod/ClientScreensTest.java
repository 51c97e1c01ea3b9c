/*
 * Checks the title screen's button layout and how the multiplayer list handles one server address,
 * all on the single shared client held in MC. titleRows and nimboraEntries open screens on that
 * client and read its state back. connect starts a connection and then posts one client tick event
 * so tick listeners can react to it. Each test resets the host through Host.server, directly or
 * inside titleRows. The last test runs its checks inside Host.withToml, so the client switch for
 * the extra button reads false only within that body.
 */
package com.eltaza.evvymod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class ClientScreensTest {
    /**
     * One client object shared by every test: the screen it holds and its saved server list carry
     * over between calls, which is why nimboraEntries clears the list first.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    static final String NIMBORA = "§b☁ Nimbora - Game Servers";

    /** Opens the title screen and gives each button's row. */
    static Map<String, Integer> titleRows() {
        Host.server();
        MC.m_91152_(new TitleScreen());
        // Keys are each widget's message text, so two widgets with the same label would make toMap
        // throw; each value comes from m_252907_.
        return MC.f_91080_.children.stream().map(w -> (AbstractWidget) w)
                .collect(Collectors.toMap(w -> w.message.getString(), AbstractWidget::m_252907_));
    }

    static long nimboraEntries() {
        // Clearing first means any matching entry counted below was added just by opening the
        // screen.
        MC.savedServers.clear();
        MC.m_91152_(new JoinMultiplayerScreen(new TitleScreen()));
        // Opening the screen a second time checks that the address is not added again, so the
        // expected count stays 1 rather than 2.
        MC.m_91152_(new JoinMultiplayerScreen(new TitleScreen()));
        // Counts the saved entries whose f_105363_ is the watched address, the same address the
        // second test connects to.
        return MC.savedServers.stream().filter(d -> d.f_105363_.equals("nimbora.example")).count();
    }

    static void connect(String ip) {
        ConnectScreen.startConnecting(new TitleScreen(), MC, new ServerData("Server", ip, false));
        // Posting a START-phase client tick lets tick listeners act on the connection just
        // started; the second test relies on this to find a different screen afterwards.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    @Test
    void theTitleScreenMakesRoomForTheNimboraButton() {
        // Rows step by 24 from 108: the extra button takes 132, which pushes Multiplayer to 156
        // and Mods to 180, while Options... and Quit Game share row 216.
        assertEquals(Map.of("Singleplayer", 108, NIMBORA, 132, "Multiplayer", 156, "Mods", 180, "Options...", 216, "Quit Game", 216),
                titleRows());
        // Index 5 assumes the extra button is the sixth child of the title screen.
        Button nimbora = (Button) MC.f_91080_.children.get(5);
        assertEquals(NIMBORA, nimbora.message.getString());
        assertEquals(113, nimbora.x);
        assertDoesNotThrow(nimbora::m_5691_);
    }

    @Test
    void theNimboraEntryIsListedOnceAndConnectingToItGoesBackToTheList() {
        Host.server();
        // Another address is left alone and stays on ConnectScreen after the tick.
        connect("play.other.example");
        assertInstanceOf(ConnectScreen.class, MC.f_91080_);
        // The watched address instead ends on JoinMultiplayerScreen once the tick has run.
        connect("nimbora.example");
        assertInstanceOf(JoinMultiplayerScreen.class, MC.f_91080_);
        assertEquals(1, nimboraEntries());
    }

    @Test
    void withTheButtonDisabledNeitherScreenChanges() throws Throwable {
        Host.withToml("evvy-client.toml", "[ui]\nshowXeniaButton = false\n", () -> {
            // Without the extra row, everything from Multiplayer down sits 24 higher than in the
            // first test, for example Options... at 192 instead of 216.
            assertEquals(Map.of("Singleplayer", 108, "Multiplayer", 132, "Mods", 156, "Options...", 192, "Quit Game", 192), titleRows());
            // With the switch off, opening the list adds no entry either.
            assertEquals(0, nimboraEntries());
        });
    }
}
