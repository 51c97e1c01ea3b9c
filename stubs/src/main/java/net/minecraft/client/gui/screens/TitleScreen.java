// Stand-in for Minecraft's TitleScreen: a column of menu rows from a quarter of the height down.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237113_("Minecraft")); }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 100;
        int y = f_96544_ / 4 + 48;
        row("Singleplayer", x, y, 200);
        row("Multiplayer", x, y + 24, 200);
        row("Mods", x, y + 48, 200);
        row("Options...", x, y + 84, 98);
        row("Quit Game", x + 102, y + 84, 98);
    }

    private void row(String label, int x, int y, int width) {
        m_142416_(Button.m_253074_(Component.m_237113_(label), b -> {}).m_252987_(x, y, width, 20).m_253136_());
    }
}
