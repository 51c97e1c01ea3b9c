/*
 * Registers one creative-mode tab for the mod through a deferred register. It uses the logo item
 * as its icon and lists ten of the mod's items in a fixed order.
 */
package com.eltaza.evvymod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "evvymod");

    /**
     * The entry is only created once register has attached CREATIVE_TABS to the event bus; the
     * builder supplier runs then, not when the class loads.
     */
    public static final RegistryObject<CreativeModeTab> EVVYMOD_TAB = CREATIVE_TABS.register(
            "evvymod",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.evvymod"))
                    .m_257737_(() -> new ItemStack(ModItems.EVVY_LOGO.get()))
                    .m_257501_((parameters, output) -> {
                        // Items appear in this order; STAFF_PANEL and EVVY_LOGO are not added to
                        // this list.
                        output.m_246326_(ModItems.BAN_STICK.get());
                        output.m_246326_(ModItems.FREEZE_STAFF.get());
                        output.m_246326_(ModItems.MAGIC_POUCH.get());
                        output.m_246326_(ModItems.SHADOW_CLOAK.get());
                        output.m_246326_(ModItems.MUTE_TOOL.get());
                        output.m_246326_(ModItems.WARN_TOOL.get());
                        output.m_246326_(ModItems.JAIL_STAFF.get());
                        output.m_246326_(ModItems.TP_BLOCK_1.get());
                        output.m_246326_(ModItems.TP_BLOCK_2.get());
                        output.m_246326_(ModItems.LINK_HAMMER.get());
                    })
                    .m_257652_()
    );

    private ModCreativeTabs() {
    }

    /**
     * Must be called with the mod event bus during setup, or the tab is never registered.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
