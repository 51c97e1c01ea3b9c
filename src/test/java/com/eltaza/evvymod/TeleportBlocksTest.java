/*
 * Tests the link hammer, the two teleport block types and the jail staff on a server with staff
 * Alice and non-staff Bob. Before each test, A and C get TP_BLOCK_1 and B gets TP_BLOCK_2. Using
 * the hammer on one block and then on a block of the other type links them, and stepping on a
 * linked block moves the player to its partner. Links are kept in TeleportLinkData for the level,
 * the hammer's glow shows a pending first pick, and a sneaking use sets the jail point; the last
 * test saves and reloads this data.
 */
package com.eltaza.evvymod;

import static org.junit.jupiter.api.Assertions.*;

import com.eltaza.evvymod.registry.ModBlocks;
import com.eltaza.evvymod.registry.ModItems;
import com.eltaza.evvymod.world.saveddata.TeleportLinkData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleportBlocksTest {
    /**
     * D is one block above C and is left empty by setUp, so tests can place a plain block there or
     * point a link at it.
     */
    private static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(10, 64, -3), C = new BlockPos(5, 64, 5), D = new BlockPos(5, 65, 5);
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer alice, bob;
    /**
     * One stack shared by every use in a test, so a first pick carries over to the next use.
     */
    private ItemStack hammer;

    @BeforeEach
    void setUp() {
        server = Host.server();
        level = server.overworld();
        hammer = new ItemStack(ModItems.LINK_HAMMER.get());
        alice = Host.join(server, "Alice", true);
        bob = Host.join(server, "Bob", false);
        level.setBlock(A, ModBlocks.TP_BLOCK_1.get().defaultBlockState());
        level.setBlock(B, ModBlocks.TP_BLOCK_2.get().defaultBlockState());
        level.setBlock(C, ModBlocks.TP_BLOCK_1.get().defaultBlockState());
    }

    private static String t(String key) { return Component.m_237115_("message.evvymod." + key).getString(); }

    /**
     * Returns the latest message to the player, which tests compare against the expected outcome
     * of the use.
     */
    private String use(ServerPlayer player, BlockPos pos) {
        ModItems.LINK_HAMMER.get().m_6225_(new UseOnContext(player.m_284548_(), player, hammer, pos));
        return Host.last(player);
    }

    private boolean glows() { return ModItems.LINK_HAMMER.get().m_5812_(hammer); }

    private void step(ServerPlayer player, BlockPos pos) {
        // Calls the step handler of whatever block stands at pos, passing that block's default
        // state rather than the placed one.
        Block block = player.m_284548_().m_8055_(pos).m_60734_();
        block.m_141947_(player.m_284548_(), pos, block.defaultBlockState(), player);
    }

    private void assertAt(ServerPlayer player, double x, double y, double z) {
        assertArrayEquals(new double[] {x, y, z}, new double[] {player.m_20185_(), player.m_20186_(), player.m_20189_()});
    }

    private ServerLevel nether() {
        // Registers a fresh level under the the_nether key in server.levels, replacing any earlier
        // one, for cross-dimension checks.
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
        server.levels.put(key, new ServerLevel(server, key));
        return server.levels.get(key);
    }

    @Test
    void theHammerLinksTwoBlocksOfDifferentTypesAndGlowsWhileAPickIsPending() {
        assertEquals(t("hammer.first_selected"), use(alice, A));
        assertTrue(glows());
        // C has the same type as A, so the pick is refused, but the pending pick on A stays; B
        // then completes the link.
        assertEquals(t("hammer.same_type"), use(alice, C));
        assertTrue(glows(), "the pick is kept");
        assertEquals(t("hammer.linked"), use(alice, B));
        assertFalse(glows());
        step(alice, A);
        // Stepping on A lands at B's centre: x 10.5 and z −2.5, with y 65.05, just above the top
        // of a block at 64.
        assertAt(alice, 10.5, 65.05, -2.5);
    }

    @Test
    void theHammerRefusesBadPicksAndUnlinksOnSneak() {
        assertEquals(t("hammer.no_permission"), use(bob, A));
        level.setBlock(D, Blocks.f_50075_.defaultBlockState());
        assertEquals(t("hammer.not_tp_block"), use(alice, D));
        use(alice, A);
        // Using the hammer again on the block already picked clears the pick.
        assertEquals(t("hammer.selection_cleared"), use(alice, A));
        assertFalse(glows());

        use(alice, A);
        ServerLevel nether = nether();
        nether.setBlock(B, ModBlocks.TP_BLOCK_2.get().defaultBlockState());
        // Alice moves to the nether, so a link to a block there fails and drops the pending pick
        // on A.
        alice.m_8999_(nether, 0, 70, 0, 0, 0);
        assertEquals(t("hammer.dimension_mismatch"), use(alice, B));
        assertFalse(glows());
        alice.m_8999_(level, 0, 70, 0, 0, 0);

        use(alice, C);
        // Replacing C after it was picked makes the completing use report the first block missing
        // and drop the pick.
        level.setBlock(C, Blocks.f_50075_.defaultBlockState());
        assertEquals(t("hammer.first_missing"), use(alice, B));
        assertFalse(glows());
        step(alice, B);
        // No link was made, so stepping on B leaves Alice where the last move put her.
        assertAt(alice, 0, 70, 0);

        use(alice, A);
        use(alice, B);
        alice.shiftKeyDown = true;
        // Sneaking on a linked block removes the link, so stepping on A no longer moves Alice.
        assertEquals(t("hammer.unlinked"), use(alice, B));
        step(alice, A);
        assertAt(alice, 0, 70, 0);
    }

    @Test
    void aStepSendsAPlayerToThePartnerOnceTheCooldownIsOver() {
        use(alice, A);
        use(alice, B);
        step(bob, A);
        assertAt(bob, 10.5, 65.05, -2.5);
        // After a teleport Bob must wait 20 server ticks: after 19 ticks stepping on B leaves him
        // there, and after the 20th tick he is sent to A's centre.
        for (int i = 0; i < 19; i++) server.tick();
        step(bob, B);
        assertAt(bob, 10.5, 65.05, -2.5);
        server.tick();
        step(bob, B);
        assertAt(bob, 0.5, 65.05, 0.5);
    }

    @Test
    void aRemovedBlockOrAMissingPartnerLosesTheLink() {
        use(alice, A);
        use(alice, B);
        level.setBlock(A, Blocks.f_50075_.defaultBlockState());
        // Replacing A, even with a fresh TP_BLOCK_1, loses the link, so stepping on B leaves Bob
        // at 0,0,0.
        level.setBlock(A, ModBlocks.TP_BLOCK_1.get().defaultBlockState());
        step(bob, B);
        assertAt(bob, 0, 0, 0);

        // Links B straight to D, where no teleport block stands in this test.
        TeleportLinkData.get(level).link(B, D);
        step(bob, B);
        assertEquals(t("tp_block.link_broken"), Host.last(bob));
        // The broken link is reported only once: a second step sends nothing more and still does
        // not move Bob.
        int received = bob.received.size();
        step(bob, B);
        assertEquals(received, bob.received.size());
        assertAt(bob, 0, 0, 0);
    }

    @Test
    void jailStaffSendsToTheJailPointInItsDimension() {
        ItemStack staff = new ItemStack(ModItems.JAIL_STAFF.get());
        // With no jail point set, the staff only tells Alice and leaves Bob in place.
        staff.item.m_7579_(staff, bob, alice);
        assertTrue(Host.last(alice).contains("Coordinate della prigione non impostate"));
        assertAt(bob, 0, 0, 0);

        ServerLevel nether = nether();
        alice.m_8999_(nether, 0, 70, 0, 0, 0);
        alice.shiftKeyDown = true;
        // A sneaking hammer use on C sets the jail point while Alice is in the nether, so that
        // dimension is stored with it.
        assertTrue(use(alice, C).contains("Punto della Prigione impostato"));
        alice.m_8999_(level, 0, 70, 0, 0, 0);
        staff.item.m_7579_(staff, bob, alice);
        assertSame(nether, bob.m_284548_());
        // Bob lands at C's centre in x and z, with y equal to the block's own y, 64.
        assertAt(bob, 5.5, 64, 5.5);
        assertEquals("§aHai mandato Bob in Prigione!", Host.last(alice));
        assertEquals("§cSei stato mandato in Prigione da uno Staffer!", Host.last(bob));

        staff.item.m_7579_(staff, alice, bob);
        assertEquals(t("no_permission"), Host.last(bob));
        // With the nether removed from server.levels, the stored dimension can no longer be found.
        server.levels.remove(nether.m_46472_());
        staff.item.m_7579_(staff, bob, alice);
        assertEquals("§cDimensione della prigione non trovata.", Host.last(alice));
    }

    @Test
    void linksAndTheJailPointSurviveASaveAndLoad() {
        use(alice, A);
        use(alice, B);
        alice.shiftKeyDown = true;
        use(alice, D);
        level.m_8895_().save();
        level.m_8895_().reload();

        step(bob, A);
        assertAt(bob, 10.5, 65.05, -2.5);
        ItemStack staff = new ItemStack(ModItems.JAIL_STAFF.get());
        staff.item.m_7579_(staff, bob, alice);
        assertAt(bob, 5.5, 65, 5.5);
    }
}
