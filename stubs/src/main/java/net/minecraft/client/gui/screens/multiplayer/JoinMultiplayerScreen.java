// Stand-in for Minecraft's JoinMultiplayerScreen.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    /**
     * Ignores parent, which Minecraft keeps as the screen to go back to.
     */
    public JoinMultiplayerScreen(Screen parent) { super(Component.m_237113_("Play Multiplayer")); }
}
