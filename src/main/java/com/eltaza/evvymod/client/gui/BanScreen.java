/*
 * Client panel where staff choose a ban reason, a duration and whether the ban is by IP for one
 * target, then send that choice to the server as an ExecuteBanPacket. The option buttons only set
 * three fields. After each click, updateButtons marks the button matching the current choice so
 * the selection shows. Nothing is sent until confirm is pressed, and both confirm and cancel pass
 * null to m_91152_.
 */
package com.eltaza.evvymod.client.gui;

import com.eltaza.evvymod.network.ExecuteBanPacket;
import com.eltaza.evvymod.network.PacketHandler;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BanScreen extends Screen {

    private final UUID targetId;
    private final String targetName;
    /**
     * This default must match the third reason button's string exactly, because updateButtons
     * compares with equals.
     */
    private String selectedReason = "Regole Violate";
    /**
     * Minutes, with 0 meaning permanent. Only 0, 1440 and 10080 can be chosen.
     */
    private int duration = 0;
    private boolean isIpBan = false;

    /**
     * Kept as fields so updateButtons can reach them after m_7856_ adds them.
     */
    private Button btnCheat, btnToxic, btnRules;
    private Button btnPerm, btn1Day, btn7Days;
    private Button btnIp;

    public BanScreen(UUID targetId, String targetName) {
        super(Component.m_237113_("§c§lPANNELLO BAN"));
        this.targetId = targetId;
        this.targetName = targetName;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Positions are offsets from the centre. On a 400x300 screen, cx = 200 and cy = 150, so
        // the reason row sits at y 90 and the confirm row at y 210.
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        btnCheat = m_142416_(Button.m_253074_(Component.m_237113_("Motivo: Cheating"), b -> { selectedReason = "Cheating"; updateButtons(); }).m_252987_(cx - 150, cy - 60, 95, 20).m_253136_());
        btnToxic = m_142416_(Button.m_253074_(Component.m_237113_("Motivo: Tossicità"), b -> { selectedReason = "Tossicità"; updateButtons(); }).m_252987_(cx - 50, cy - 60, 100, 20).m_253136_());
        btnRules = m_142416_(Button.m_253074_(Component.m_237113_("Motivo: Regole Violate"), b -> { selectedReason = "Regole Violate"; updateButtons(); }).m_252987_(cx + 55, cy - 60, 100, 20).m_253136_());

        // Durate in minuti
        btnPerm = m_142416_(Button.m_253074_(Component.m_237113_("Tempo: Permanente"), b -> { duration = 0; updateButtons(); }).m_252987_(cx - 150, cy - 20, 95, 20).m_253136_());
        btn1Day = m_142416_(Button.m_253074_(Component.m_237113_("Tempo: 1 Giorno"), b -> { duration = 1440; updateButtons(); }).m_252987_(cx - 50, cy - 20, 100, 20).m_253136_());
        btn7Days = m_142416_(Button.m_253074_(Component.m_237113_("Tempo: 7 Giorni"), b -> { duration = 10080; updateButtons(); }).m_252987_(cx + 55, cy - 20, 100, 20).m_253136_());

        btnIp = m_142416_(Button.m_253074_(Component.m_237113_("IP BAN: NO"), b -> { isIpBan = !isIpBan; updateButtons(); }).m_252987_(cx - 50, cy + 20, 100, 20).m_253136_());

        // Sends the target together with the three current choice fields; the server receives
        // whatever is selected at the moment of the click.
        m_142416_(Button.m_253074_(Component.m_237113_("§aCONFERMA BAN"), b -> { PacketHandler.INSTANCE.sendToServer(new ExecuteBanPacket(targetId, targetName, selectedReason, duration, isIpBan)); this.f_96541_.m_91152_(null); }).m_252987_(cx - 105, cy + 60, 100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("§cANNULLA"), b -> { this.f_96541_.m_91152_(null); }).m_252987_(cx + 5, cy + 60, 100, 20).m_253136_());

        // Applies the initial state, so with the defaults the rules-reason and permanent buttons
        // start out marked.
        updateButtons();
    }

    private void updateButtons() {
        // Each flag is false only for the option currently chosen; for example, "Cheating" clears
        // btnCheat's flag and sets the other two.
        btnCheat.f_93623_ = !selectedReason.equals("Cheating");
        btnToxic.f_93623_ = !selectedReason.equals("Tossicità");
        btnRules.f_93623_ = !selectedReason.equals("Regole Violate");

        // With duration 1440, btnPerm and btn7Days get true and btn1Day gets false.
        btnPerm.f_93623_ = duration != 0;
        btn1Day.f_93623_ = duration != 1440;
        btn7Days.f_93623_ = duration != 10080;

        // Only the label changes; the IP toggle keeps its flag in both states.
        btnIp.m_93666_(Component.m_237113_(isIpBan ? "§cIP BAN: SI" : "IP BAN: NO"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 100, 0xFFFFFF);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Bersaglio: §e" + this.targetName), this.f_96543_ / 2, this.f_96544_ / 2 - 85, 0xFFFFFF);
        // Hours come from integer division: 1440 shows 24 Ore, 10080 shows 168 Ore, and 0 shows
        // Permanente.
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Selezionato: §e" + selectedReason + " §f| §e" + (duration == 0 ? "Permanente" : (duration / 60) + " Ore")), this.f_96543_ / 2, this.f_96544_ / 2 + 10, 0xAAAAAA);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
