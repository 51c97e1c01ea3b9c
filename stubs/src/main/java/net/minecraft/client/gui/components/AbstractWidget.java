// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93623_ = true;
    public Component message;
    public int x, y, width, height;

    public int m_252907_() { return y; }
    public void m_253211_(int y) { this.y = y; }
    public void m_93666_(Component message) { this.message = message; }
}
