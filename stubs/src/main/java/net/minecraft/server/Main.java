// Stand-in for the dedicated server's start: loads the mod as Forge does, then plays console lines against one server.
package net.minecraft.server;

import com.eltaza.evvymod.EvvyMod;
import com.eltaza.evvymod.events.ModEvents;
import com.eltaza.evvymod.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static boolean loaded;

    private Main() {}

    /**
     * The loader's part, once a JVM: the side and the other loaded mods, the @Mod class constructed,
     * ModEvents on the Forge bus (its @Mod.EventBusSubscriber), blocks, items and tabs registered,
     * common setup, then the IMC enqueue. Each new MinecraftServer posts RegisterCommandsEvent.
     */
    public static synchronized void load(Dist dist, String... otherMods) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        ModList.get().mods.addAll(List.of("minecraft", "forge", EvvyMod.MOD_ID));
        ModList.get().mods.addAll(List.of(otherMods));
        new EvvyMod();
        MinecraftForge.EVENT_BUS.register(ModEvents.class);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ResourceKey<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new InterModEnqueueEvent());
    }

    /**
     * Console lines: "join NAME [op]", "leave NAME", "NAME: /command", "NAME: chat text", "tick [N]",
     * "NAME hits TARGET with ITEM" (an evvymod item id); any other line is a console command. Prints what each player receives as "[NAME] text".
     */
    public static void main(String[] args) throws IOException {
        load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        Map<String, ServerPlayer> players = new LinkedHashMap<>();
        Map<ServerPlayer, Integer> shown = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            String[] words = line.split(" ");
            int colon = line.indexOf(": ");
            if (words[0].equals("join") && words.length > 1) {
                ServerPlayer player = new ServerPlayer(server, server.overworld(),
                        new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8)), words[1]));
                player.permissionLevel = words.length > 2 && words[2].equals("op") ? 4 : 0;
                players.put(words[1], player);
                server.m_6846_().placeNewPlayer(player);
            } else if (words[0].equals("leave") && players.containsKey(words[1])) {
                server.m_6846_().remove(players.get(words[1]));
            } else if (words.length == 5 && words[1].equals("hits") && words[3].equals("with")
                    && players.containsKey(words[0]) && players.containsKey(words[2])) {
                hit(players.get(words[0]), players.get(words[2]), words[4]);
            } else if (words[0].equals("tick")) {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
            } else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
                ServerPlayer player = players.get(line.substring(0, colon));
                String said = line.substring(colon + 2);
                if (said.startsWith("/")) server.commands.performPrefixedCommand(player.m_20203_(), said);
                else player.f_8906_.handleChat(said);
            } else if (!line.isEmpty()) {
                server.commands.performPrefixedCommand(server.createCommandSourceStack(), line);
            }
            for (ServerPlayer player : players.values()) {
                List<Component> received = player.received;
                for (int i = shown.getOrDefault(player, 0); i < received.size(); i++) {
                    System.out.println("[" + player.m_36316_().getName() + "] " + received.get(i).getString());
                }
                shown.put(player, received.size());
            }
            server.console.forEach(message -> System.out.println("[console] " + message.getString()));
            server.console.clear();
        }
    }

    /** The game's part when a player hits another with an item of the mod in hand. */
    private static void hit(ServerPlayer attacker, ServerPlayer target, String itemId) {
        ModItems.ITEMS.getEntries().stream().filter(item -> item.getId().path().equals(itemId)).findFirst()
                .ifPresent(item -> item.get().m_7579_(new ItemStack(item.get()), target, attacker));
    }
}
