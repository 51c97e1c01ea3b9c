/*
 * Checks what mod loading sets up: registry objects, the network channel and its message ids, the
 * Curios slot message, the JSON config, the two toml configs, language keys and the creative tab.
 * The first Host call triggers Host's static load, and the registry checks read the state it
 * leaves. configJsonIsCreatedReadNormalisedAndSaved rewrites config.json and reloads it through
 * ModConfig.load, while Host.withToml writes each toml file around its body and removes it
 * afterwards. The key test walks src/main/java relative to the working directory, so it needs to
 * run from the project root.
 */
package com.eltaza.evvymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltaza.evvymod.config.EvvyConfigs;
import com.eltaza.evvymod.config.ModConfig;
import com.eltaza.evvymod.network.ExecuteBanPacket;
import com.eltaza.evvymod.network.OpenBanGuiPacket;
import com.eltaza.evvymod.network.OpenStaffPanelPacket;
import com.eltaza.evvymod.network.PacketHandler;
import com.eltaza.evvymod.network.StaffActionPacket;
import com.eltaza.evvymod.registry.ModBlocks;
import com.eltaza.evvymod.registry.ModCreativeTabs;
import com.eltaza.evvymod.registry.ModItems;
import com.eltaza.evvymod.world.block.TeleportBlock;
import com.eltaza.evvymod.world.item.BanStickItem;
import com.eltaza.evvymod.world.item.SignedBlockItem;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotTypeMessage;

class LoadingTest {
    /**
     * The file ModConfig reads and writes; the tests create, overwrite and delete it.
     */
    private static final Path CONFIG_JSON = FMLPaths.CONFIGDIR.get().resolve("evvymod/config.json");

    @Test
    void theModLoadsWithItsRegistriesPacketsAndCuriosSlot() {
        Host.server();
        assertInstanceOf(TeleportBlock.class, ModBlocks.TP_BLOCK_2.get());
        assertInstanceOf(BanStickItem.class, ModItems.BAN_STICK.get());
        assertEquals(ModBlocks.TP_BLOCK_1.get(), ((SignedBlockItem) ModItems.TP_BLOCK_1.get()).block);
        assertEquals("evvymod:main", PacketHandler.INSTANCE.name.toString());
        // Registration order sets the ids: OpenBanGuiPacket 0, ExecuteBanPacket 1,
        // OpenStaffPanelPacket 2, StaffActionPacket 3, so reordering the registrations changes
        // what is sent on the wire.
        assertEquals(List.of(OpenBanGuiPacket.class, ExecuteBanPacket.class, OpenStaffPanelPacket.class, StaffActionPacket.class),
                List.copyOf(PacketHandler.INSTANCE.messages.keySet()));
        assertEquals(List.of(0, 1, 2, 3), PacketHandler.INSTANCE.messages.values().stream().map(m -> m.id()).toList());
        // Only the first queued inter-mod message is checked, and it must be the Curios slot
        // registration.
        InterModComms.IMCMessage imc = InterModComms.MESSAGES.get(0);
        assertEquals("curios", imc.modId());
        assertEquals("register_type", imc.method());
        assertEquals("evvy_cloak", ((SlotTypeMessage) imc.messageSupplier().get()).getIdentifier());
        assertTrue(Files.exists(CONFIG_JSON), "common setup reads (and so creates) config.json");
    }

    @Test
    void configJsonIsCreatedReadNormalisedAndSaved() throws IOException {
        Host.server();
        // With the file gone, load writes the defaults, so the header read back from disk is the
        // default one.
        Files.deleteIfExists(CONFIG_JSON);
        ModConfig.load();
        assertEquals("§d§l--- EVVY SERVERS ---", JsonParser.parseString(Files.readString(CONFIG_JSON)).getAsJsonObject().get("tabHeader").getAsString());

        // A null header, a blank URL and an empty rank value should each fall back to a default or
        // be dropped, while the valid footer and the vip rank are kept.
        Files.writeString(CONFIG_JSON, "{\"tabHeader\": null, \"tabFooter\": \"Piede\", \"webEditorUrl\": \" \","
                + " \"playerRanks\": {\"a\": \"vip\", \"b\": \"\"}}");
        ModConfig.load();
        assertEquals("§d§l--- EVVY SERVERS ---", ModConfig.getData().tabHeader);
        assertEquals("Piede", ModConfig.getData().tabFooter);
        assertEquals("https://editor.acmecraft.example", ModConfig.getData().webEditorUrl);
        assertEquals(Map.of("a", "vip"), ModConfig.getData().playerRanks);
        assertFalse(Files.readString(CONFIG_JSON).contains("\"b\""), "the dropped rank is saved back");

        // Unparsable JSON gives the default footer again instead of keeping Piede from the
        // previous load.
        Files.writeString(CONFIG_JSON, "{ not json");
        ModConfig.load();
        assertEquals("§eGioca con noi! §bAcmeCraft", ModConfig.getData().tabFooter);
        // Deleting and reloading leaves a freshly written default file for later tests.
        Files.deleteIfExists(CONFIG_JSON);
        ModConfig.load();
    }

    @Test
    void theTomlFilesAreReadWithDefaultsForWhatTheyLack() throws Throwable {
        // The string no for a boolean key falls back to the default true, and keys left out keep
        // their defaults, such as the empty webhook URL that turns Discord logging off.
        Host.withToml("evvy-server.toml", "[sponsor]\nsponsorEnabled = false\n[moderation]\nfreezeEnabled = \"no\"\n", () -> {
            assertFalse(EvvyConfigs.SERVER.sponsorEnabled.get());
            assertTrue(EvvyConfigs.SERVER.freezeEnabled.get(), "a value of the wrong type falls back to the default");
            assertEquals("", EvvyConfigs.SERVER.discordWebhookUrl.get());
        });
        // In the client file only the link is set, so the button switch keeps its default of true.
        Host.withToml("evvy-client.toml", "[ui]\nxeniaLink = \"https://link.example\"\n", () -> {
            assertEquals("https://link.example", EvvyConfigs.CLIENT.xeniaLink.get());
            assertTrue(EvvyConfigs.CLIENT.showXeniaButton.get());
        });
    }

    @Test
    void everyKeyResolvesAndTheTabListsItsItemsUnderTheLogo() throws IOException {
        Host.server();
        // Collects each key the game must translate: the tab title, then one key per registered
        // item and one per registered block, each named from its registry id's path.
        List<String> keys = new ArrayList<>(List.of("itemGroup.evvymod"));
        ModItems.ITEMS.getEntries().forEach(item -> keys.add("item.evvymod." + item.getId().path()));
        ModBlocks.BLOCKS.getEntries().forEach(block -> keys.add("block.evvymod." + block.getId().path()));
        // Also collects message, tooltip and container keys written as quoted literals in the main
        // sources.
        Pattern literal = Pattern.compile("\"((?:message|tooltip|container)\\.evvymod\\.[a-z0-9_.]+)\"");
        // Keys passed to m_237110_ are checked separately, and their text must contain %s.
        Pattern withArgument = Pattern.compile("m_237110_\\(\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String source = Files.readString(file);
                for (Matcher m = literal.matcher(source); m.find(); ) keys.add(m.group(1));
                for (Matcher m = withArgument.matcher(source); m.find(); ) {
                    assertTrue(Language.get(m.group(1)).contains("%s"), m.group(1) + " shows its argument");
                }
            }
        }
        // Requiring more than 40 keys stops a scan that found few keys from passing on only a
        // handful.
        assertTrue(keys.size() > 40);
        // A key that comes back unchanged from Language.get counts as having no text.
        keys.forEach(key -> assertNotEquals(key, Language.get(key), key + " has a text"));

        var tab = ModCreativeTabs.EVVYMOD_TAB.get();
        List<Item> listed = new ArrayList<>();
        // The expected list fixes both which items appear and their order, so EVVY_LOGO serves
        // only as the icon and is not listed.
        tab.displayItems.accept(null, listed::add);
        assertEquals(Stream.of(ModItems.BAN_STICK, ModItems.FREEZE_STAFF, ModItems.MAGIC_POUCH, ModItems.SHADOW_CLOAK,
                ModItems.MUTE_TOOL, ModItems.WARN_TOOL, ModItems.JAIL_STAFF, ModItems.TP_BLOCK_1, ModItems.TP_BLOCK_2,
                ModItems.LINK_HAMMER).map(RegistryObject::get).toList(), listed);
        assertEquals(ModItems.EVVY_LOGO.get(), tab.icon.get().item);
        assertEquals("EvvyMod", tab.title.getString());
    }
}
