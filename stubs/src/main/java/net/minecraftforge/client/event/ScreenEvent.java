// Stand-in for Forge's ScreenEvent: Init.Pre before a screen builds its widgets, Init.Post after.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Init extends ScreenEvent {
        public Init(Screen screen) { super(screen); }

        /**
         * Returns the screen's own list, which callers can change here, unlike Forge, which
         * returns a read-only view.
         */
        public List<GuiEventListener> getListenersList() { return getScreen().children; }
        public void addListener(GuiEventListener listener) { getScreen().children.add(listener); }

        public static class Pre extends Init {
            public Pre(Screen screen) { super(screen); }
        }

        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}
