/*
 * Client-side hooks that point users to an external site configured by xeniaLink. They add a
 * button to the title screen and write an entry into the saved server list. A per-tick check turns
 * a connection to that entry into opening the link instead. Both screen hooks do nothing unless
 * showXeniaButton is on, but the tick check runs regardless. The button and the tick check use the
 * same open-link sequence, and openBanScreen simply shows a BanScreen.
 */
package com.eltaza.evvymod.client;

import com.eltaza.evvymod.client.gui.BanScreen;
import com.eltaza.evvymod.config.EvvyConfigs;

import java.awt.Desktop;
import java.net.URI;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public final class ClientEventHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof TitleScreen)) return;
        if (!EvvyConfigs.CLIENT.showXeniaButton.get()) return;

        Screen screen = event.getScreen();
        int screenWidth = screen.f_96543_;
        int screenHeight = screen.f_96544_;
        // Row the new button takes: a quarter of the height plus 72. On a 240-high screen that is
        // 60 + 72 = 132.
        int multiplayerBtnY = (screenHeight / 4) + 48 + 24;

        // Sposta in basso i bottoni sotto il multiplayer per fare spazio al nuovo bottone
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof AbstractWidget widget) {
                // The band is 100 pixels from that row; with 132, widgets starting at 132 to 231
                // move down one 24-pixel row.
                if (widget.m_252907_() >= multiplayerBtnY && widget.m_252907_() < multiplayerBtnY + 100) {
                    widget.m_253211_(widget.m_252907_() + 24);
                }
            }
        }

        int btnWidth = 200;
        int btnHeight = 20;
        // Centred horizontally: on a 320-wide screen, x = 160 - 100 = 60.
        int x = (screenWidth / 2) - (btnWidth / 2);

        // Read when the title screen is built, so a changed link applies on its next rebuild.
        String link = EvvyConfigs.CLIENT.xeniaLink.get();

        Button xeniaBtn = Button.m_253074_(
                Component.m_237113_("§b☁ Nimbora - Game Servers"),
                btn -> {
                    try {
                        // Desktop browsing can throw where it is unsupported. The catch then tries
                        // rundll32 with url.dll,FileProtocolHandler, and if that throws too, the
                        // click has no effect.
                        Desktop.getDesktop().browse(new URI(link));
                    } catch (Exception e) {
                        try {
                            Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", link});
                        } catch (Exception ex) {}
                    }
                }
        ).m_252987_(x, multiplayerBtnY, btnWidth, btnHeight).m_253136_();

        event.addListener(xeniaBtn);
    }

    @SubscribeEvent
    public static void onScreenInitPre(ScreenEvent.Init.Pre event) {
        // Runs in the Pre phase, before the multiplayer screen's own init.
        if (!(event.getScreen() instanceof JoinMultiplayerScreen)) return;
        if (!EvvyConfigs.CLIENT.showXeniaButton.get()) return;

        ServerList serverList = new ServerList(Minecraft.m_91087_());
        serverList.m_105431_();
        
        boolean exists = false;
        // Scans by address, so repeated visits add the entry at most once.
        for (int i = 0; i < serverList.m_105445_(); i++) {
            if ("nimbora.example".equals(serverList.m_105432_(i).f_105363_)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            ServerData xeniaServer = new ServerData("§b☁ Nimbora - Clicca per aprire il sito!", "nimbora.example", false);
            serverList.m_233842_(xeniaServer, false);
            serverList.m_105442_();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase is handled, so the check runs once per tick.
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.m_91087_();
        Screen current = mc.f_91080_;

        // La voce fittizia nella lista server apre il sito invece di connettersi
        if (current instanceof ConnectScreen) {
            ServerData serverData = mc.m_91089_();
            
            // Only a connection to this exact address is diverted; any other server connects
            // normally.
            if (serverData != null && "nimbora.example".equals(serverData.f_105363_)) {
                // A fresh JoinMultiplayerScreen, parented to a new TitleScreen, is passed to
                // m_91152_ before the link opens.
                mc.m_91152_(new JoinMultiplayerScreen(new TitleScreen()));

                String link = EvvyConfigs.CLIENT.xeniaLink.get();
                try {
                    Desktop.getDesktop().browse(new URI(link));
                } catch (Exception e) {
                    try {
                        Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", link});
                    } catch (Exception ex) {}
                }
            }
        }
    }

    public static void openBanScreen(UUID targetId, String targetName) {
        Minecraft.m_91087_().m_91152_(new BanScreen(targetId, targetName));
    }
}
