/*
 * Registers the /evvy command tree with a Brigadier dispatcher and implements each subcommand
 * inline as a lambda. register is the single entry point: it attaches the info and help literals,
 * which have no requirement, and guards every other literal with canManage, so Brigadier hides and
 * rejects those nodes for sources that fail the permission-level-2 check. The handlers share the
 * prebuilt chat components, the token generator and the editor URL builder, and pass the real work
 * to ModConfig, RankManager, EventManager, VanishManager and PacketHandler. Every handler returns
 * 1 except setgroup, which returns 0 when the rank check fails.
 */
package com.eltaza.evvymod.commands;

import com.eltaza.evvymod.config.ModConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.security.SecureRandom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;

/**
 * Holds only static state and methods, so it is used through register and never instantiated.
 */
public final class EvvyCommand {

    /**
     * One shared generator serves every editor token, so repeated calls draw from the same stream.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Token alphabet of 26 uppercase letters and 10 digits, 36 symbols in all.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Section-sign prefix placed before a code character in every chat string to switch formatting
     * mid-message.
     */
    private static final String C = "\u00a7";

    // Costanti per i messaggi in chat
    private static final Component MSG_INFO = text(C+"dEvvyMod " + C + "7v7.0.0 - Sviluppato da " + C + "bOrchardStudios");
    private static final Component MSG_HELP_HEADER = text(C+"f--- " + C + "dEvvyMod Help " + C + "f---");
    private static final Component MSG_HELP_INFO = text(C+"e/evvy info " + C + "7- Mostra info sulla mod");
    private static final Component MSG_HELP_EDITOR = text(C+"e/evvy editor " + C + "7- Genera link per il Web Editor");
    private static final Component MSG_HELP_APPLY = text(C+"e/evvy apply [codice] " + C + "7- Applica la config web");
    private static final Component MSG_HELP_SETGROUP = text(C+"e/evvy setgroup [player] [rank] " + C + "7- Imposta il rango");
    private static final Component MSG_HELP_START = text(C+"e/evvy start [evento] " + C + "7- Avvia un evento");
    private static final Component MSG_HELP_BROADCAST = text(C+"e/evvy broadcast [msg] " + C + "7- Invia un annuncio");
    private static final Component MSG_HELP_INVSEE = text(C+"e/evvy invsee [player] " + C + "7- Vedi inventario di un player");
    private static final Component MSG_HELP_ADMIN_REQUIRED = text(C+"7I comandi amministrativi sono visibili solo agli operatori.");
    private static final Component MSG_DEFAULT = text(C+"7Usa " + C + "e/evvy help " + C + "7per vedere i comandi disponibili.");

    /**
     * Private so the class cannot be instantiated.
     */
    private EvvyCommand() {}

    /**
     * Wraps a raw string, formatting prefixes included, into a mutable component, so callers such
     * as the editor handler can attach a style afterwards.
     */
    private static net.minecraft.network.chat.MutableComponent text(String message) {
        return Component.m_237113_(message);
    }

    /**
     * Builds a 6-character token by drawing 6 independent indices in 0..35 from the alphabet,
     * which gives 36^6 = 2,176,782,336 possible tokens; duplicates across calls are not checked.
     */
    private static String generateToken() {
        StringBuilder sb = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Single permission gate reused by help and by every requires(...) clause, so changing the
     * level here changes who can see and run all management subcommands.
     */
    private static boolean canManage(CommandSourceStack source) {
        return source.m_6761_(2); // Livello 2 = Operatore (Admin/Mod)
    }

    /**
     * Reads the editor base from the loaded config, falls back to a built-in default when it is
     * null or blank, then appends the token as a query parameter.
     */
    private static String buildEditorUrl(String token) {
        String baseUrl = ModConfig.getData().webEditorUrl;
        if (baseUrl == null || baseUrl.isBlank()) {
            baseUrl = "https://editor.orchardstudios.example"; // Indirizzo di default
        }
        // Strips every trailing slash so the join below never produces a double slash; for example
        // a configured "base//" becomes "base" and the result is "base/?token=AB12CD".
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl + "/?token=" + token;
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("evvy")

                // ── Comando base: /evvy info ─────────────────────────────────────
                .then(Commands.m_82127_("info")
                        .executes(context -> {
                            context.getSource().m_288197_(() -> MSG_INFO, false);
                            return 1;
                        })
                )

                // ── Comando: /evvy help ────────────────────────────────────────
                .then(Commands.m_82127_("help")
                        .executes(context -> {
                            context.getSource().m_288197_(() -> MSG_HELP_HEADER, false);
                            context.getSource().m_288197_(() -> MSG_HELP_INFO, false);

                            // Help shows the management lines only to sources that pass canManage,
                            // matching the requires checks on those nodes; everyone else sees a
                            // single note instead.
                            if (canManage(context.getSource())) {
                                context.getSource().m_288197_(() -> MSG_HELP_EDITOR, false);
                                context.getSource().m_288197_(() -> MSG_HELP_APPLY, false);
                                context.getSource().m_288197_(() -> MSG_HELP_SETGROUP, false);
                                context.getSource().m_288197_(() -> MSG_HELP_START, false);
                                context.getSource().m_288197_(() -> MSG_HELP_BROADCAST, false);
                                context.getSource().m_288197_(() -> MSG_HELP_INVSEE, false);
                            } else {
                                context.getSource().m_288197_(() -> MSG_HELP_ADMIN_REQUIRED, false);
                            }
                            return 1;
                        })
                )

                // ── Comando: /evvy editor ──────────────────────────────────────
                .then(Commands.m_82127_("editor")
                        .requires(EvvyCommand::canManage)
                        .executes(context -> {
                            // The same token is put into both the clickable URL and the plain text
                            // line below, so the user can also copy it by hand.
                            String token = generateToken();
                            String url = buildEditorUrl(token);

                            context.getSource().m_288197_(() -> text(C+"d[EvvyMod] " + C + "aToken di sessione generato con successo!"), false);
                            
                            // Rendiamo l'URL cliccabile in chat!
                            net.minecraft.network.chat.Component clickMsg = text(C+"e" + C + "n[CLICCA QUI PER APRIRE L'EDITOR WEB]")
                                .m_130948_(net.minecraft.network.chat.Style.f_131099_.m_131142_(
                                    new net.minecraft.network.chat.ClickEvent(net.minecraft.network.chat.ClickEvent.Action.OPEN_URL, url)
                                ));
                                
                            // The click component is built once outside the supplier; the lambda
                            // only returns it.
                            context.getSource().m_288197_(() -> clickMsg, false);
                            context.getSource().m_288197_(() -> text(C+"7(Token: " + C + "f" + token + C + "7)"), false);
                            
                            return 1;
                        })
                )

                // ── Comando: /evvy apply [codice] ──────────────────────────────
                .then(Commands.m_82127_("apply")
                        .requires(EvvyCommand::canManage)
                        .then(Commands.m_82129_("codice", StringArgumentType.word())
                                .executes(context -> {
                                    // The code is not looked up anywhere; it is only echoed in the
                                    // messages and embedded into the footer below.
                                    String code = StringArgumentType.getString(context, "codice");
                                    
                                    // Simulazione di interazione col Cloud
                                    context.getSource().m_288197_(() -> text(C+"d[EvvyMod] " + C + "aConnessione al server Orchard Cloud in corso..."), false);
                                    context.getSource().m_288197_(() -> text(C+"d[EvvyMod] " + C + "aScansione configurazione per il codice: " + C + "e" + code), false);
                                    
                                    // Aggiorniamo direttamente la config locale per renderlo visibile!
                                    ModConfig.getData().tabHeader = C+"d" + C + "l--- ORCHARD NETWORK ---";
                                    // The footer carries the code in brackets, so applying "X7"
                                    // ends the footer with "(X7)".
                                    ModConfig.getData().tabFooter = C+"aConfigurazione applicata via Web! " + C + "7(" + code + ")";
                                    // Saving before the broadcast means the written header and
                                    // footer persist even though the packets are built from the
                                    // in-memory data.
                                    ModConfig.save();
                                    
                                    // Aggiorniamo il display a tutti i player connessi in tempo reale
                                    for (net.minecraft.server.level.ServerPlayer p : context.getSource().m_81377_().m_6846_().m_11314_()) {
                                        // A new packet with fresh header and footer components is
                                        // built for each connected player from the values just
                                        // written.
                                        p.f_8906_.m_9829_(
                                            new net.minecraft.network.protocol.game.ClientboundTabListPacket(
                                                text(ModConfig.getData().tabHeader),
                                                text(ModConfig.getData().tabFooter)
                                            )
                                        );
                                    }

                                    context.getSource().m_288197_(() -> text(C+"d[EvvyMod] " + C + "a" + C + "lConfigurazione applicata con successo! TAB aggiornata in tempo reale."), false);
                                    return 1;
                                })
                        )
                )

                // ── Comando: /evvy setgroup [player] [rank] ─────────────────────────
                .then(Commands.m_82127_("setgroup")
                        .requires(EvvyCommand::canManage)
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("rank", StringArgumentType.word())
                                        .executes(context -> {
                                            net.minecraft.server.level.ServerPlayer target = EntityArgument.m_91474_(context, "player");
                                            String rank = StringArgumentType.getString(context, "rank");

                                            // The rank is checked before anything changes; on
                                            // failure the error goes to the source, the target is
                                            // untouched and 0 is returned.
                                            if (!com.eltaza.evvymod.data.RankManager.isValidRank(rank)) {
                                                context.getSource().m_81352_(text(C+"c[EvvyMod] Rango non valido! Ranghi disponibili: admin, mod, vip, user"));
                                                return 0;
                                            }

                                            com.eltaza.evvymod.data.RankManager.setPlayerRank(target, rank);

                                            // Unlike most feedback calls here, the setgroup and
                                            // start confirmations pass true as the second
                                            // argument.
                                            context.getSource().m_288197_(
                                                () -> text(C+"d[EvvyMod] " + C + "aIl rango di " + C + "e" + target.m_7755_().getString() + " " + C + "a\u00e8 stato impostato a " + C + "b" + rank.toUpperCase() + C + "a!"),
                                                true
                                            );
                                            // The target is told separately from the command
                                            // source; rank.toUpperCase() only affects the
                                            // displayed text, while the raw argument is what was
                                            // stored.
                                            target.m_213846_(text(C+"d[EvvyMod] " + C + "aIl tuo rango \u00e8 stato aggiornato a " + C + "b" + rank.toUpperCase() + C + "a. Parla in chat per visualizzare il prefisso!"));

                                            return 1;
                                        })
                                )
                        )
                )

                // ── Comando: /evvy start [evento] ─────────────────────────
                .then(Commands.m_82127_("start")
                        .requires(EvvyCommand::canManage)
                        .then(Commands.m_82129_("evento", StringArgumentType.word())
                                .executes(context -> {
                                    String eventName = StringArgumentType.getString(context, "evento");

                                    // Event name, lobby flag and countdown are all set before any
                                    // player is frozen, so the event state is in place when
                                    // freezeAll runs.
                                    com.eltaza.evvymod.data.EventManager.setActiveEvent(eventName);
                                    com.eltaza.evvymod.data.EventManager.setLobbyActive(true);
                                    com.eltaza.evvymod.data.EventManager.setCountdown(200); // 10 Secondi a 20 TPS

                                    // Congela subito i player online
                                    com.eltaza.evvymod.data.EventManager.freezeAll(context.getSource().m_81377_().m_6846_().m_11314_());

                                    context.getSource().m_288197_(
                                        () -> text(C+"d[EvvyMod] " + C + "aEvento " + C + "e" + eventName + " " + C + "aavviato con successo in modalità lobby!"),
                                        true
                                    );
                                    return 1;
                                })
                        )
                )

                // ── Comando: /evvy broadcast [messaggio] ──────────────────────────────────────
                .then(Commands.m_82127_("broadcast")
                        .requires(EvvyCommand::canManage)
                        .then(Commands.m_82129_("messaggio", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String msg = StringArgumentType.getString(context, "messaggio");
                                    // The component is built once and the same instance is sent to
                                    // every player in the loop.
                                    Component formatted = text(C+"d" + C + "l[ANNUNCIO GLOBAL] " + C + "e" + msg);
                                    
                                    for (net.minecraft.server.level.ServerPlayer p : context.getSource().m_81377_().m_6846_().m_11314_()) {
                                        p.m_213846_(formatted);
                                    }
                                    
                                    return 1;
                                })
                        )
                )

                // ── Comando: /evvy invsee [player] ──────────────────────────────
                .then(Commands.m_82127_("invsee")
                        .requires(EvvyCommand::canManage)
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> {
                                    // The viewer is taken from the command source, so this handler
                                    // relies on the source being a player.
                                    net.minecraft.server.level.ServerPlayer sender = context.getSource().m_81375_();
                                    net.minecraft.server.level.ServerPlayer target = EntityArgument.m_91474_(context, "player");

                                    // Apre un inventario chest 4x9 (36 slots) che punta all'inventario del target
                                    sender.m_5893_(new net.minecraft.world.SimpleMenuProvider(
                                        (windowId, playerInv, playerEntity) -> new net.minecraft.world.inventory.ChestMenu(
                                            net.minecraft.world.inventory.MenuType.f_39960_, // Generic 9x4
                                            windowId,
                                            playerInv,
                                            target.m_150109_(), // Passiamo l'inventario grezzo del target!
                                            4 // 4 righe = 36 slot
                                        ) {
                                            // The target's inventory alone is valid only within 8
                                            // blocks; this view stays open while the target is online.
                                            @Override
                                            public boolean m_6875_(net.minecraft.world.entity.player.Player viewer) {
                                                return !target.m_213877_();
                                            }
                                        },
                                        target.m_5446_() // Mostra il nome del target
                                    ));
                                    
                                    sender.m_213846_(text(C+"d[EvvyMod] " + C + "aVisualizzazione dell'inventario di " + C + "e" + target.m_7755_().getString() + " " + C + "ain corso."));
                                    return 1;
                                })
                        )
                )

                // ── Comando: /evvy vanish ──────────────────────────────
                .then(Commands.m_82127_("vanish")
                        .requires(EvvyCommand::canManage)
                        .executes(ctx -> {
                            net.minecraft.server.level.ServerPlayer sender = ctx.getSource().m_81375_();
                            // Whether vanish turns on or off is decided inside VanishManager from
                            // the sender's current state.
                            com.eltaza.evvymod.moderation.VanishManager.toggleVanish(sender);
                            return 1;
                        })
                )
                // ── Comando: /evvy staff ──────────────────────────────
                .then(Commands.m_82127_("staff")
                        .requires(EvvyCommand::canManage)
                        .executes(ctx -> {
                            net.minecraft.server.level.ServerPlayer p = ctx.getSource().m_81375_();
                            // The staff panel is opened client-side: this only sends an empty
                            // packet to the sender's connection in the server-to-client direction.
                            com.eltaza.evvymod.network.PacketHandler.INSTANCE.sendTo(
                                new com.eltaza.evvymod.network.OpenStaffPanelPacket(), 
                                p.f_8906_.f_9742_, 
                                net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT
                            );
                            return 1;
                        })
                )
                // ── Default messaggio se lanciato da solo: /evvy ─────────────────
                .executes(context -> {
                    // Running /evvy with no subcommand lands here and only points the user to the
                    // help command.
                    context.getSource().m_288197_(() -> MSG_DEFAULT, false);
                    return 1;
                })
        );
    }
}
