/*
 * Two-state staff screen. With no player selected it shows a paged list of online players;
 * choosing one switches to an action menu for that player. Every state change goes through
 * buildUI, which clears all widgets and rebuilds from page and selectedPlayer. Teleport, freeze
 * and mute send a StaffActionPacket with an action string and the player's UUID, then close the
 * screen. The ban option hands the id and name to BanScreen instead.
 */
package com.eltaza.evvymod.client.gui;

import com.eltaza.evvymod.network.PacketHandler;
import com.eltaza.evvymod.network.StaffActionPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StaffPanelScreen extends Screen {

    /**
     * Copied in m_7856_, so joins and leaves while the panel is open only show after that method
     * runs again.
     */
    private List<PlayerInfo> players = new ArrayList<>();
    /**
     * Zero-based, and it survives rebuilds, so Back returns to the same page.
     */
    private int page = 0;
    private static final int PLAYERS_PER_PAGE = 8;
    private PlayerInfo selectedPlayer = null;

    public StaffPanelScreen() {
        super(Component.m_237113_("§c§lPANNELLO STAFF"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.players = new ArrayList<>(Minecraft.m_91087_().f_91074_.f_108617_.m_105142_());
        buildUI();
    }

    private void buildUI() {
        this.m_169413_(); // Rimuove tutti i widget prima di ricostruire l'interfaccia

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        if (this.selectedPlayer == null) {
            // 1. LISTA GIOCATORI
            int startY = cy - 80;

            // Index just past this page's last row, capped at the list size. With 19 players on
            // page 2, min(24, 19) = 19, so indexes 16 to 18 are shown.
            int end = Math.min((page + 1) * PLAYERS_PER_PAGE, players.size());
            int i = 0;

            for (int idx = page * PLAYERS_PER_PAGE; idx < end; idx++) {
                PlayerInfo p = players.get(idx);
                // Rows start at cy - 80 and sit 24 apart, so eight rows reach cy + 88, above the
                // navigation row at cy + 120.
                int y = startY + (i * 24);
                // p is a fresh variable each iteration, so each button captures its own player.
                this.m_142416_(Button.m_253074_(Component.m_237113_(p.m_105312_().getName()), b -> {
                    selectedPlayer = p; buildUI();
                }).m_252987_(cx - 100, y, 200, 20).m_253136_());
                i++;
            }

            // TASTI NAVIGAZIONE (Prec / Succ)
            if (page > 0) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("< Prec"), b -> { page--; buildUI(); }).m_252987_(cx - 100, cy + 120, 95, 20).m_253136_());
            }
            if (end < players.size()) {
                this.m_142416_(Button.m_253074_(Component.m_237113_("Succ >"), b -> { page++; buildUI(); }).m_252987_(cx + 5, cy + 120, 95, 20).m_253136_());
            }
        } else {
            // 2. MENÙ AZIONE PER GIOCATORE
            UUID pid = selectedPlayer.m_105312_().getId();
            // The id and name are read once here and captured by the handlers below, so they keep
            // the values from build time.
            String pname = selectedPlayer.m_105312_().getName();

            this.m_142416_(Button.m_253074_(Component.m_237113_("§aVai da " + pname), b -> sendAction("TP_TO", pid)).m_252987_(cx - 100, cy - 60, 200, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("§ePorta qui " + pname), b -> sendAction("TP_HERE", pid)).m_252987_(cx - 100, cy - 35, 200, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("§bCongela / Scongela"), b -> sendAction("FREEZE", pid)).m_252987_(cx - 100, cy - 10, 200, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("§6Muta / S-Muta"), b -> sendAction("MUTE", pid)).m_252987_(cx - 100, cy + 15, 200, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("§cApri Menu Ban"), b -> this.f_96541_.m_91152_(new BanScreen(pid, pname))).m_252987_(cx - 100, cy + 40, 200, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("§7Indietro"), b -> { selectedPlayer = null; buildUI(); }).m_252987_(cx - 100, cy + 80, 200, 20).m_253136_());
        }
    }

    private void sendAction(String action, UUID target) {
        // The screen closes after sending, so each click sends exactly one action.
        PacketHandler.INSTANCE.sendToServer(new StaffActionPacket(action, target));
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        // The name line is drawn only in the action menu, under the title at y 20.
        if (selectedPlayer != null) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Selezionato: §e" + selectedPlayer.m_105312_().getName()), this.f_96543_ / 2, 40, 0xFFFFFF);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
