// Stand-in for Minecraft's Screen: its widgets, built by init between ScreenEvent.Init.Pre and Post.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
    public final List<GuiEventListener> children = new ArrayList<>();
    public final Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) { this.f_96539_ = title; }

    protected void m_7856_() {}

    /** Called by the game when the screen opens. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this))) return;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    /**
     * Adds the widget only to children, while Minecraft also adds it to its renderable and
     * narratable lists.
     */
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    protected void m_169413_() { children.clear(); }

    /**
     * Draws nothing here, while Minecraft's Screen renders each renderable widget.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
    public void m_280273_(GuiGraphics graphics) {}
    public boolean m_7043_() { return true; }
}
