/*
 * Exercises each staff item of the mod directly on a fresh server with two players: Alice, joined
 * with the flag true, whom the tests treat as staff, and Bob, joined with false. Each test calls
 * the item's own methods through the helpers below or directly. It then reads the outcome from
 * shared state: effects and fields on the players, the FrozenPlayerTracker and MuteManager flags,
 * the client Minecraft's current screen, and the latest chat line that Host.last reports. Most
 * tests check both the staff path and the refusal Bob gets, plus a special case such as a
 * non-player target or a disabled config.
 */
package com.eltaza.evvymod;

import static org.junit.jupiter.api.Assertions.*;

import com.eltaza.evvymod.client.gui.BanScreen;
import com.eltaza.evvymod.client.gui.StaffPanelScreen;
import com.eltaza.evvymod.moderation.FrozenPlayerTracker;
import com.eltaza.evvymod.moderation.MuteManager;
import com.eltaza.evvymod.registry.ModItems;
import com.eltaza.evvymod.world.item.ShadowCloakItem;
import com.eltaza.evvymod.world.menu.PlayerInventoryViewMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StaffItemsTest {
    private MinecraftServer server;
    private ServerPlayer alice, bob;

    @BeforeEach
    void setUp() {
        // setUp runs before every test, so each test starts with a new server and freshly joined
        // players.
        server = Host.server();
        alice = Host.join(server, "Alice", true);
        bob = Host.join(server, "Bob", false);
    }

    /**
     * Resolves a message.evvymod.<key> translation to its text, so assertions compare against the
     * same string the item sends; for example, t("no_permission") looks up
     * message.evvymod.no_permission.
     */
    private static String t(String key) { return Component.m_237115_("message.evvymod." + key).getString(); }

    /**
     * Builds a fresh stack of the registered item and passes it to the item's m_7579_ with the
     * target first and the attacker second. The tests follow that order when naming who hits whom.
     * The stack is returned so callers can read its damage afterwards.
     */
    private static ItemStack hit(RegistryObject<Item> item, LivingEntity target, LivingEntity attacker) {
        ItemStack stack = new ItemStack(item.get());
        item.get().m_7579_(stack, target, attacker);
        return stack;
    }

    /**
     * Collects the tooltip lines the item adds for a fresh stack, passing null for the two context
     * arguments, and returns only the first line; it throws if the item adds no line.
     */
    private static String tooltip(RegistryObject<Item> item) {
        List<Component> lines = new ArrayList<>();
        item.get().m_7373_(new ItemStack(item.get()), null, lines, null);
        return lines.get(0).getString();
    }

    /**
     * A non-staff hit must leave the stick unworn (damage 0), send a no_permission line, apply no
     * effect and open no screen. A staff hit wears it by 1, applies two effects with amplifiers
     * 255 and 200, and opens a BanScreen for the hit player.
     */
    @Test
    void banStickSlowsTheTargetOpensTheBanScreenForItAndWears() {
        Minecraft mc = Minecraft.m_91087_();
        // The client acts as Bob here, so the null screen check reflects what Bob would see after
        // his refused hit.
        mc.join(bob);
        assertEquals(0, hit(ModItems.BAN_STICK, alice, bob).damage);
        assertEquals(t("ban_stick.no_permission"), Host.last(bob));
        assertTrue(alice.effects.isEmpty());
        assertNull(mc.f_91080_);

        mc.join(alice);
        assertEquals(1, hit(ModItems.BAN_STICK, bob, alice).damage);
        assertEquals(255, bob.effects.get(MobEffects.f_19597_).amplifier());
        assertEquals(200, bob.effects.get(MobEffects.f_19603_).amplifier());
        BanScreen screen = assertInstanceOf(BanScreen.class, mc.f_91080_);
        // Presses the first button whose label contains CONFERMA; the cast assumes every child of
        // the screen is a Button.
        screen.children.stream().map(w -> (Button) w).filter(b -> b.message.getString().contains("CONFERMA")).findFirst().get().m_5691_();
        // A disconnect reason on Bob's connection is how the test observes the ban reaching the
        // server.
        assertNotNull(bob.f_8906_.disconnectReason, "the screen bans the hit player");
        assertTrue(Host.last(alice).endsWith(" Bob"));
        assertEquals(Component.m_237115_("tooltip.evvymod.ban_stick.line1").getString(), tooltip(ModItems.BAN_STICK));
    }

    @Test
    void freezeStaffTogglesAPlayersFreezeForStaffOnly() {
        // Two hits by Alice toggle Bob frozen and then unfrozen, each time sending a line to both
        // players.
        hit(ModItems.FREEZE_STAFF, bob, alice);
        assertTrue(FrozenPlayerTracker.isFrozen(bob));
        assertEquals("Hai congelato Bob", Host.last(alice));
        assertEquals(t("freeze_staff.you_frozen"), Host.last(bob));
        hit(ModItems.FREEZE_STAFF, bob, alice);
        assertFalse(FrozenPlayerTracker.isFrozen(bob));
        assertEquals("Hai scongelato Bob", Host.last(alice));
        assertEquals(t("freeze_staff.you_unfrozen"), Host.last(bob));

        // A bare LivingEntity is not a player, which takes the only_players branch instead of
        // freezing anything.
        hit(ModItems.FREEZE_STAFF, new LivingEntity(server.overworld()), alice);
        assertEquals(t("freeze_staff.only_players"), Host.last(alice));
        hit(ModItems.FREEZE_STAFF, alice, bob);
        assertEquals(t("freeze_staff.no_permission"), Host.last(bob));
        assertFalse(FrozenPlayerTracker.isFrozen(alice));
        assertEquals(Component.m_237115_("tooltip.evvymod.freeze_staff.line1").getString(), tooltip(ModItems.FREEZE_STAFF));
    }

    @Test
    void aFreezeStaffDisabledInTheServerConfigDoesNothing() throws Throwable {
        // withToml runs the block with this server config in effect; with freezeEnabled false the
        // staff must do nothing at all.
        Host.withToml("evvy-server.toml", "[moderation]\nfreezeEnabled = false\n", () -> {
            // Message counts are taken first, so equal sizes afterwards prove neither player was
            // sent anything, not even a refusal.
            int toAlice = alice.received.size(), toBob = bob.received.size();
            hit(ModItems.FREEZE_STAFF, bob, alice);
            assertFalse(FrozenPlayerTracker.isFrozen(bob));
            assertEquals(toAlice, alice.received.size());
            assertEquals(toBob, bob.received.size());
        });
    }

    @Test
    void magicPouchOpensTheTargetsInventoryForStaffOnly() {
        Item pouch = ModItems.MAGIC_POUCH.get();
        ItemStack stack = new ItemStack(pouch);
        // The pouch used by Alice on Bob must give Alice a menu over Bob's own inventory object
        // (assertSame), with 4 rows, menu type f_39960_ and a title naming Bob.
        assertEquals(InteractionResult.SUCCESS, pouch.m_6880_(stack, alice, bob, InteractionHand.MAIN_HAND));
        PlayerInventoryViewMenu menu = assertInstanceOf(PlayerInventoryViewMenu.class, alice.containerMenu);
        assertSame(bob.m_150109_(), menu.container);
        assertEquals(4, menu.rows);
        assertSame(MenuType.f_39960_, menu.menuType);
        assertEquals("Inventario di Bob", alice.menuTitle.getString());

        // Clearing the menu first lets the later assertNull checks prove that the refused uses
        // opened nothing.
        alice.containerMenu = null;
        pouch.m_6880_(stack, alice, alice, InteractionHand.MAIN_HAND);
        assertEquals(t("magic_pouch.self"), Host.last(alice));
        pouch.m_6880_(stack, alice, new LivingEntity(server.overworld()), InteractionHand.MAIN_HAND);
        assertEquals(t("magic_pouch.only_players"), Host.last(alice));
        assertNull(alice.containerMenu);
        pouch.m_6880_(stack, bob, alice, InteractionHand.MAIN_HAND);
        assertEquals(t("magic_pouch.no_permission"), Host.last(bob));
        assertNull(bob.containerMenu);
    }

    @Test
    void muteToolTogglesTheMuteForStaffOnly() {
        // Like the freeze staff, each staff hit toggles the mute, so two hits leave Bob unmuted
        // again.
        hit(ModItems.MUTE_TOOL, bob, alice);
        assertTrue(MuteManager.isMuted(bob));
        // The §c and §a colour codes are part of the sent text, so the expected strings include
        // them.
        assertEquals("§cHai messo un bavaglio magico a Bob", Host.last(alice));
        assertTrue(Host.last(bob).contains("non puoi parlare"));
        hit(ModItems.MUTE_TOOL, bob, alice);
        assertFalse(MuteManager.isMuted(bob));
        assertEquals("§aHai s-bavagliato Bob", Host.last(alice));
        assertTrue(Host.last(bob).contains("ora puoi parlare"));
        hit(ModItems.MUTE_TOOL, alice, bob);
        assertFalse(MuteManager.isMuted(alice));
        assertEquals(t("no_permission"), Host.last(bob));
    }

    @Test
    void warnToolWarnsAndCrouchingKicks() {
        // Called once to discard earlier packets, so the list read after the hit starts with the
        // warn's own packets.
        Host.packets(bob);
        hit(ModItems.WARN_TOOL, bob, alice);
        // One plain hit gives Bob a 60-tick effect, an upward push of 0.8 and sets f_19864_,
        // without kicking him.
        assertEquals(60, bob.effects.get(MobEffects.f_19610_).duration());
        assertArrayEquals(new double[] {0, 0.8, 0}, bob.deltaMovement);
        assertTrue(bob.f_19864_);
        List<Object> packets = Host.packets(bob);
        // The title timing packet (10, 40, 10) must be sent before the title text, which indices 0
        // and 1 check.
        assertEquals(new ClientboundSetTitlesAnimationPacket(10, 40, 10), packets.get(0));
        assertEquals("§cATTENZIONE: Rispetta le regole!", ((ClientboundSetTitleTextPacket) packets.get(1)).text().getString());
        assertEquals("§aHai inviato un avvertimento a Bob", Host.last(alice));
        assertNull(bob.f_8906_.disconnectReason);

        hit(ModItems.WARN_TOOL, alice, bob);
        assertEquals(t("no_permission"), Host.last(bob));
        assertTrue(alice.effects.isEmpty());

        // With Alice sneaking, the same hit kicks Bob: his disconnect reason mentions espulso and
        // he is gone from the server's player list.
        alice.shiftKeyDown = true;
        hit(ModItems.WARN_TOOL, bob, alice);
        assertTrue(bob.f_8906_.disconnectReason.getString().contains("espulso"));
        assertFalse(server.m_6846_().m_11314_().contains(bob));
        assertEquals("§aHai espulso Bob", Host.last(alice));
    }

    @Test
    void staffPanelItemOpensThePanelForStaffOnly() {
        Minecraft mc = Minecraft.m_91087_();
        Item panel = ModItems.STAFF_PANEL.get();
        // The item is put in Bob's hand first because m_7203_ is given a hand, not a stack.
        bob.hands.put(InteractionHand.MAIN_HAND, new ItemStack(panel));
        mc.join(bob);
        // Bob's use fails with a no_permission line and no screen; Alice's use returns her held
        // stack as the result object and opens StaffPanelScreen.
        assertEquals(InteractionResult.FAIL, panel.m_7203_(bob.m_284548_(), bob, InteractionHand.MAIN_HAND).result());
        assertEquals(t("no_permission"), Host.last(bob));
        assertNull(mc.f_91080_);

        ItemStack stack = new ItemStack(panel);
        alice.hands.put(InteractionHand.MAIN_HAND, stack);
        mc.join(alice);
        assertSame(stack, panel.m_7203_(alice.m_284548_(), alice, InteractionHand.MAIN_HAND).object());
        assertInstanceOf(StaffPanelScreen.class, mc.f_91080_);
    }

    @Test
    void theShadowCloakIsRegistered() {
        // Checks only registration: the class of the registered object and its id
        // evvymod:shadow_cloak.
        assertInstanceOf(ShadowCloakItem.class, ModItems.SHADOW_CLOAK.get());
        assertEquals("evvymod:shadow_cloak", ModItems.SHADOW_CLOAK.getId().toString());
    }
}
