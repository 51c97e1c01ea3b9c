// Stand-in for Minecraft's MenuType: the four-row chest.
package net.minecraft.world.inventory;

public final class MenuType<T> {
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>();
}
