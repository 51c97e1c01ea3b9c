/*
 * Hooks the mod into Forge events. It registers the evvy command tree, greets players on login,
 * and enforces event freezes, mutes and blocked actions by cancelling events. All state lives in
 * the manager classes; these handlers only read or update it. On login the player's network
 * channel gets the vanish filter; on logout both freeze sets are cleared and a vanished player is
 * restored. Each server tick drives EventManager and periodically reapplies effects to players in
 * FrozenPlayerTracker.
 */
package com.eltaza.evvymod.events;

import com.eltaza.evvymod.commands.EvvyCommand;
import com.eltaza.evvymod.config.EvvyConfigs;
import com.eltaza.evvymod.config.ModConfig;
import com.eltaza.evvymod.data.EventManager;
import com.eltaza.evvymod.data.RankManager;
import com.eltaza.evvymod.moderation.FrozenPlayerTracker;
import com.eltaza.evvymod.moderation.MuteManager;
import com.eltaza.evvymod.moderation.VanishManager;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evvymod")
public final class ModEvents {

    // ─── Comandi ─────────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        // Passes the dispatcher from each RegisterCommandsEvent to EvvyCommand, which adds its
        // nodes there.
        EvvyCommand.register(event.getDispatcher());
    }

    // ─── Join del giocatore ───────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances are handled. The vanish filter is attached here at login;
        // injectPlayer skips a channel that already has one.
        if (event.getEntity() instanceof ServerPlayer player) {
            VanishManager.injectPlayer(player);

            // Messaggio di benvenuto evvy
            player.m_213846_(Component.m_237113_("§d§l========================================"));
            player.m_213846_(Component.m_237113_("§fBenvenuto su §b§lEvvy Server§f, §e" +
                    player.m_7755_().getString() + "§f!"));
            player.m_213846_(Component.m_237113_("§dEvvyMod §7V7 è attiva ed operativa."));
            // The sponsor line is sent only when sponsorEnabled is true. It sits between the fixed
            // lines, so turning it off keeps the framed layout intact.
            if (EvvyConfigs.SERVER.sponsorEnabled.get()) {
                player.m_213846_(Component.m_237113_(EvvyConfigs.SERVER.sponsorMessage.get()));
            }
            player.m_213846_(Component.m_237113_("§7Usa §e/evvy help §7per esplorare i comandi disponibili."));
            player.m_213846_(Component.m_237113_("§d§l========================================"));

            // Header/Footer TAB configurabile
            player.f_8906_.m_9829_(new ClientboundTabListPacket(
                    Component.m_237113_(ModConfig.getData().tabHeader),
                    Component.m_237113_(ModConfig.getData().tabFooter)
            ));

            // Se c'è un evento in lobby, congela il nuovo giocatore
            if (EventManager.isLobbyActive() && !player.m_7500_() && !player.m_5833_()) {
                EventManager.freezePlayer(player);
                player.m_213846_(Component.m_237113_("§c[EvvyMod] Un evento è in fase di lobby. Sei stato congelato!"));
            }
        }
    }

    // ─── Disconnessione: scongela se necessario ──────────────────────────────
    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        // Clears any EventManager freeze on logout. onPlayerLeaveServer handles the same event as
        // well.
        EventManager.unfreezePlayer(player);
    }

    // ─── Prefisso RankManager nel nome visuale ────────────────────────────────
    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        Player player = event.getEntity();
        // An empty prefix leaves the display name unchanged. Otherwise the prefix comes first and
        // the existing display name is appended, so formatting set by other listeners is kept.
        RankManager.RankDefinition rank = RankManager.getPlayerRank(player);
        if (!rank.prefix.isEmpty()) {
            event.setDisplayname(Component.m_237113_(rank.prefix).m_7220_(event.getDisplayname()));
        }
    }

    // ─── Blocca rottura blocchi durante evento ───────────────────────────────
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Frozen players are stopped first and the method returns, so they get only this message
        // and not the permission one as well.
        if (EventManager.isFrozen(event.getPlayer())) {
            event.setCanceled(true);
            event.getPlayer().m_213846_(Component.m_237113_("§c[EvvyMod] Non puoi rompere blocchi in questa fase!"));
            return;
        }

        // Otherwise a ServerPlayer may break blocks only when m_20310_(2) or m_7500_ holds. Other
        // Player instances skip this check.
        if (event.getPlayer() instanceof ServerPlayer sp) {
            if (!sp.m_20310_(2) && !sp.m_7500_()) {
                event.setCanceled(true);
                sp.m_5661_(Component.m_237113_("§cNon hai i permessi per rompere blocchi in questa modalità!"), true);
            }
        }
    }

    // ─── Blocca piazzamento durante il freeze ────────────────────────────────
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Only placements by a Player whom EventManager reports as frozen are cancelled;
        // placements by other entities go through.
        if (event.getEntity() instanceof Player player && EventManager.isFrozen(player)) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("§c[EvvyMod] Non puoi piazzare blocchi in questa fase!"));
        }
    }

    // ─── Blocca danno durante lobby/freeze ───────────────────────────────────
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            // While a lobby is active, every player is protected from damage, frozen or not.
            // Outside a lobby, only frozen players are.
            if (EventManager.isLobbyActive() || EventManager.isFrozen(player)) {
                event.setCanceled(true);
            }
        }
    }

    // ─── Tick dell'EventManager + effetti periodici sui frozen ───────────────
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both the START and END phases; this filter keeps the work to
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        EventManager.tick(event.getServer().m_6846_().m_11314_());

        long ticks = event.getServer().m_129921_();
        // Each effect lasts 40 ticks and is reapplied whenever the count is a multiple of 10, so
        // it is renewed long before it runs out. Only FrozenPlayerTracker's set gets these
        // effects, not players frozen through EventManager.
        if (ticks % 10 == 0) {
            for (UUID uuid : FrozenPlayerTracker.getFrozenPlayers()) {
                ServerPlayer p = event.getServer().m_6846_().m_11259_(uuid);
                // UUIDs with no matching online player resolve to null and are skipped. They stay
                // in the set until unfreeze or clear removes them.
                if (p != null) {
                    p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_, 40, 6, false, false, false));
                    p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19599_, 40, 255, false, false, false));
                    p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19603_, 40, 128, false, false, false));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLeaveServer(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing both freezes on logout means a returning player starts unfrozen in both
        // trackers.
        if (event.getEntity() instanceof ServerPlayer p) {
            FrozenPlayerTracker.unfreeze(p);
            EventManager.unfreezePlayer(p);
            // Solo chi è in vanish va ripristinato, altrimenti la modalità di gioco verrebbe forzata
            if (VanishManager.isVanished(p)) {
                // unvanish also removes the UUID from the vanish set, so the player rejoins
                // visible.
                VanishManager.unvanish(p);
            }
        }
    }

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        // Cancelling drops the message for every recipient; the muted player gets a notice
        // instead.
        if (MuteManager.isMuted(event.getPlayer())) {
            event.setCanceled(true);
            event.getPlayer().m_5661_(Component.m_237113_("§cSei mutato e non puoi parlare in chat!"), false);
        }
    }
}
