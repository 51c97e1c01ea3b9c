package com.eltaza.evvymod.world.menu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * The four-row chest view (36 slots) over the observed player's own inventory, the same view that
 * /evvy invsee opens.
 */
public class PlayerInventoryViewMenu extends ChestMenu
{
    public PlayerInventoryViewMenu(int containerId, Inventory playerInventory, ServerPlayer observedPlayer)
    {
        super(MenuType.f_39960_, containerId, playerInventory, observedPlayer.m_150109_(), 4);
    }
}
