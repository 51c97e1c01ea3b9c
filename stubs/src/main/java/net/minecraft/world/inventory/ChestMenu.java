// Stand-in for Minecraft's ChestMenu: rows of a container's slots over the viewer's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    public final Container container;
    public final int rows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.rows = rows;
    }

    @Override
    public boolean m_6875_(Player player) { return container.m_6542_(player); }
}
