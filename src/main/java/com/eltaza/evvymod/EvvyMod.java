/*
 * Bootstraps the mod. The constructor registers the server and client config files, passes the mod
 * event bus to the block, item and creative-tab registries, and attaches two lifecycle listeners.
 * ClientEventHandler is put on the Forge bus only when running on the client distribution. During
 * inter-mod enqueue, the curios integration message is sent only if that mod is loaded. Common
 * setup then registers packets and loads the other config class.
 */
package com.eltaza.evvymod;

import com.eltaza.evvymod.client.ClientEventHandler;
import com.eltaza.evvymod.config.EvvyConfigs;
import com.eltaza.evvymod.integration.CuriosIntegration;
import com.eltaza.evvymod.network.PacketHandler;
import com.eltaza.evvymod.registry.ModBlocks;
import com.eltaza.evvymod.registry.ModCreativeTabs;
import com.eltaza.evvymod.registry.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(EvvyMod.MOD_ID)
public final class EvvyMod {
    public static final String MOD_ID = "evvymod";
    private static final Logger LOGGER = LogUtils.getLogger();

    public EvvyMod() {
        // Configs are registered before anything else, so their specs are attached before any
        // listener added below can run.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, EvvyConfigs.SERVER_SPEC, "evvy-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, EvvyConfigs.CLIENT_SPEC, "evvy-client.toml");

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::enqueueIMC);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Registered by class, so only ClientEventHandler's static @SubscribeEvent methods are
            // hooked.
            MinecraftForge.EVENT_BUS.register(ClientEventHandler.class);
        }

        LOGGER.info("EvvyMod V8 inizializzata correttamente!");
    }

    private void enqueueIMC(final InterModEnqueueEvent event) {
        if (ModList.get().isLoaded("curios")) {
            CuriosIntegration.sendIMC();
        }
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork defers this body until after parallel setup, so the log line below can print
        // before packets and config are ready.
        event.enqueueWork(() -> {
            PacketHandler.register();
            // Fully qualified because the Forge ModConfig imported above has the same simple name.
            com.eltaza.evvymod.config.ModConfig.load();
        });
        LOGGER.info("EvvyMod V8: Setup comune completato.");
    }
}
