/*
 * Checks the mod's server event handlers by posting Forge events and running ticks on a fresh
 * server, with Op at level 4 and Bob at level 0. allowed posts an event and treats a false result
 * from post as the action going through, so a cancelling handler shows up as false. startLobby
 * runs the start command from the console to put the server into the lobby phase. creative joins
 * Carol in creative mode, which several of the rules exempt. Tests that freeze or mute a player
 * undo it before they end.
 */
package com.eltaza.evvymod;

import static com.eltaza.evvymod.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.eltaza.evvymod.config.ModConfig;
import com.eltaza.evvymod.data.EventManager;
import com.eltaza.evvymod.moderation.*;

import java.util.List;

import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.Test;

class ServerEventsTest {
    /**
     * The sponsor line expected in the greeting while the sponsor switch is on.
     */
    static final String SPONSOR = "§7Sponsorizzato da §b§lXeniaHosting §7» §ehttps://sponsor.example/affiliate";
    final MinecraftServer s = server();
    final ServerPlayer op = join(s, "Op", true), bob = join(s, "Bob", false);

    private void startLobby() { s.commands.performPrefixedCommand(s.createCommandSourceStack(), "evvy start Gara"); }

    /**
     * Forge's post returns true when a handler cancelled the event, hence the negation.
     */
    private static boolean allowed(Event e) { return !MinecraftForge.EVENT_BUS.post(e); }

    private ServerPlayer creative() {
        ServerPlayer carol = join(s, "Carol", false);
        carol.m_143403_(GameType.CREATIVE);
        return carol;
    }

    @Test
    void joinGreetsAndSendsTheTab() {
        // Six lines in this order, with the sponsor line fourth.
        assertEquals(List.of("§d§l========================================", "§fBenvenuto su §b§lEvvy Server§f, §eBob§f!",
                "§dEvvyMod §7V7 è attiva ed operativa.", SPONSOR, "§7Usa §e/evvy help §7per esplorare i comandi disponibili.",
                "§d§l========================================"), texts(bob));
        var tab = (ClientboundTabListPacket) packets(bob).get(0);
        // The tab header and footer both come from the JSON config.
        assertEquals(ModConfig.getData().tabHeader + ModConfig.getData().tabFooter, tab.header().getString() + tab.footer().getString());
        // No lobby is running, so Bob joins without any effect.
        assertTrue(bob.effects.isEmpty());
    }

    @Test
    void joinWithoutSponsorAndDuringALobby() throws Throwable {
        withToml("evvy-server.toml", "[sponsor]\nsponsorEnabled = false\n", () -> {
            // Starting the lobby before Dan joins checks that a late joiner is frozen on arrival.
            startLobby();
            ServerPlayer dan = join(s, "Dan", false);
            assertFalse(texts(dan).contains(SPONSOR));
            assertEquals("§c[EvvyMod] Un evento è in fase di lobby. Sei stato congelato!", last(dan));
            assertTrue(EventManager.isFrozen(dan));
            // The lobby freeze uses amplifier 255, unlike the staff freeze's 6 checked at the end
            // of this file.
            assertEquals(255, dan.effects.get(MobEffects.f_19597_).amplifier());
        });
    }

    @Test
    void leavingClearsBothFreezesAndVanish() {
        ServerPlayer carol = creative();
        startLobby();
        // Op now holds a lobby freeze, a staff freeze and vanish at the same time.
        FrozenPlayerTracker.toggle(op);
        run(op, "/evvy vanish");
        packets(bob);
        s.m_6846_().remove(op);
        s.m_6846_().remove(carol);
        // Leaving must clear all three states, put Op back in survival and show him to Bob again,
        // while Carol keeps creative.
        assertFalse(EventManager.isFrozen(op) || FrozenPlayerTracker.isFrozen(op) || VanishManager.isVanished(op));
        assertEquals(GameType.SURVIVAL, op.f_8941_.m_9290_());
        assertTrue(op.effects.isEmpty());
        assertTrue(packets(bob).contains(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(op))));
        assertEquals(GameType.CREATIVE, carol.f_8941_.m_9290_());
    }

    @Test
    void blockRules() {
        ServerPlayer carol = creative();
        // Outside a lobby only Bob's break is refused: operators and creative players may break,
        // and anyone may place.
        assertTrue(allowed(new BlockEvent.BreakEvent(op)) && allowed(new BlockEvent.BreakEvent(carol)) && allowed(new BlockEvent.EntityPlaceEvent(bob)));
        assertFalse(allowed(new BlockEvent.BreakEvent(bob)));
        assertEquals("§cNon hai i permessi per rompere blocchi in questa modalità!", last(bob));
        startLobby();
        // During a lobby even the operator may neither break nor place, while creative Carol still
        // may do both.
        assertFalse(allowed(new BlockEvent.BreakEvent(op)));
        assertEquals("§c[EvvyMod] Non puoi rompere blocchi in questa fase!", last(op));
        assertFalse(allowed(new BlockEvent.EntityPlaceEvent(op)));
        assertEquals("§c[EvvyMod] Non puoi piazzare blocchi in questa fase!", last(op));
        assertTrue(allowed(new BlockEvent.BreakEvent(carol)) && allowed(new BlockEvent.EntityPlaceEvent(carol)));
    }

    @Test
    void noPlayerIsHurtDuringALobby() {
        ServerPlayer carol = creative();
        LivingEntity mob = new LivingEntity(s.overworld());
        assertTrue(allowed(new LivingHurtEvent(bob)) && allowed(new LivingHurtEvent(mob)));
        startLobby();
        // During a lobby no player can be hurt, creative or not, while the mob still can.
        assertFalse(allowed(new LivingHurtEvent(bob)) || allowed(new LivingHurtEvent(carol)));
        assertTrue(allowed(new LivingHurtEvent(mob)));
    }

    @Test
    void aMutedPlayerCannotChat() {
        MuteManager.mute(op, bob);
        // Op's lines are cleared after the mute so the next check shows Bob's message reached
        // nobody.
        op.received.clear();
        bob.f_8906_.handleChat("ciao");
        assertEquals("§cSei mutato e non puoi parlare in chat!", last(bob));
        assertTrue(texts(op).isEmpty());
        MuteManager.unmute(op, bob);
        bob.f_8906_.handleChat("ciao");
        // Bob has no rank, so his name shows in the plain §7 colour.
        assertEquals("<§7Bob> ciao", last(op));
    }

    @Test
    void staffFrozenPlayersGetTheirEffectsEveryTenTicks() {
        FrozenPlayerTracker.toggle(bob);
        try {
            // The effects are applied every ten ticks: none after nine ticks, all three after the
            // tenth, and their 40-tick duration outlasts the gap until the next refresh.
            for (int i = 0; i < 9; i++) s.tick();
            assertTrue(bob.effects.isEmpty());
            s.tick();
            assertEquals(6, bob.effects.get(MobEffects.f_19597_).amplifier());
            assertEquals(255, bob.effects.get(MobEffects.f_19599_).amplifier());
            assertEquals(128, bob.effects.get(MobEffects.f_19603_).amplifier());
            assertEquals(40, bob.effects.get(MobEffects.f_19603_).duration());
        } finally {
            // Toggling again in finally unfreezes Bob even when an assertion fails.
            FrozenPlayerTracker.toggle(bob);
        }
    }
}
