package com.eltaza.evvymod.world.item;

import net.minecraft.world.item.Item;

/** Shadow Cloak: a plain item, worn in the evvy_cloak Curios slot when Curios is loaded. */
public class ShadowCloakItem extends Item
{
    public ShadowCloakItem(Properties properties) { super(properties); }
}
