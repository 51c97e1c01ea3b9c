/*
 * Declares the mod's items in a deferred register under the evvymod namespace, each created lazily
 * from its supplier when the registry fires. Most are custom item classes given a rarity and other
 * properties. The two teleport block items wrap blocks from ModBlocks and add a tooltip key.
 * ModCreativeTabs reads several of these entries to fill its tab.
 */
package com.eltaza.evvymod.registry;

import com.eltaza.evvymod.world.item.BanStickItem;
import com.eltaza.evvymod.world.item.FreezeStaffItem;
import com.eltaza.evvymod.world.item.JailStaffItem;
import com.eltaza.evvymod.world.item.LinkHammerItem;
import com.eltaza.evvymod.world.item.MagicPouchItem;
import com.eltaza.evvymod.world.item.MuteToolItem;
import com.eltaza.evvymod.world.item.ShadowCloakItem;
import com.eltaza.evvymod.world.item.SignedBlockItem;
import com.eltaza.evvymod.world.item.StaffPanelItem;
import com.eltaza.evvymod.world.item.WarnToolItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "evvymod");

    /**
     * Plain item with no behaviour of its own; ModCreativeTabs uses it as the tab icon.
     */
    public static final RegistryObject<Item> EVVY_LOGO = ITEMS.register(
            "evvy_logo",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC))
    );

    public static final RegistryObject<Item> BAN_STICK = ITEMS.register(
            "ban_stick",
            () -> new BanStickItem(new Item.Properties().m_41503_(64).m_41497_(Rarity.EPIC).m_41486_())
    );

    public static final RegistryObject<Item> LINK_HAMMER = ITEMS.register(
            "link_hammer",
            () -> new LinkHammerItem(new Item.Properties().m_41503_(256).m_41497_(Rarity.RARE))
    );

    /**
     * ModBlocks.TP_BLOCK_1.get() is called only when this item is created, so the block must be
     * registered by then; the string is a translation key for the tooltip, not the shown text.
     */
    public static final RegistryObject<Item> TP_BLOCK_1 = ITEMS.register(
            "tp_block_1",
            () -> new SignedBlockItem(
                    ModBlocks.TP_BLOCK_1.get(),
                    new Item.Properties().m_41497_(Rarity.RARE),
                    "tooltip.evvymod.tp_block_1.line1"
            )
    );

    /**
     * Same as TP_BLOCK_1 but paired with the second block and its own tooltip key.
     */
    public static final RegistryObject<Item> TP_BLOCK_2 = ITEMS.register(
            "tp_block_2",
            () -> new SignedBlockItem(
                    ModBlocks.TP_BLOCK_2.get(),
                    new Item.Properties().m_41497_(Rarity.RARE),
                    "tooltip.evvymod.tp_block_2.line1"
            )
    );

    /**
     * m_41487_(1) is applied to each remaining tool below; the freeze staff also shares epic
     * rarity and m_41486_ with the ban stick.
     */
    public static final RegistryObject<Item> FREEZE_STAFF = ITEMS.register(
            "freeze_staff",
            () -> new FreezeStaffItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );

    public static final RegistryObject<Item> MAGIC_POUCH = ITEMS.register(
            "magic_pouch",
            () -> new MagicPouchItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> SHADOW_CLOAK = ITEMS.register(
            "shadow_cloak",
            () -> new ShadowCloakItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> MUTE_TOOL = ITEMS.register(
            "mute_tool",
            () -> new MuteToolItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> WARN_TOOL = ITEMS.register(
            "warn_tool",
            () -> new WarnToolItem(new Item.Properties().m_41487_(1))
    );
    
    /**
     * Registered here but not listed in ModCreativeTabs.
     */
    public static final RegistryObject<Item> STAFF_PANEL = ITEMS.register(
            "staff_panel",
            () -> new StaffPanelItem(new Item.Properties().m_41487_(1))
    );

    public static final RegistryObject<Item> JAIL_STAFF = ITEMS.register(
            "jail_staff",
            () -> new JailStaffItem(new Item.Properties().m_41487_(1))
    );

    /**
     * Private constructor, since the class only holds static registry entries.
     */
    private ModItems() {
    }

    /**
     * Call once with the mod event bus; until then none of the suppliers above run and no
     * RegistryObject here holds a value.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
