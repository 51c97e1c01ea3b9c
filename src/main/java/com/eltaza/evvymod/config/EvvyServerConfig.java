/*
 * Declares the server-side settings in three sections of one Forge config spec: general, sponsor
 * and moderation. The class keeps a handle to each value. EvvyConfigs runs the constructor once
 * through the builder, and the join handler in ModEvents reads sponsorEnabled and sponsorMessage
 * through get(). Which section a key lands in depends on the push and pop calls, so they must stay
 * balanced.
 */
package com.eltaza.evvymod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class EvvyServerConfig {

    public final ForgeConfigSpec.ConfigValue<String> tabHeader;
    public final ForgeConfigSpec.ConfigValue<String> tabFooter;

    public final ForgeConfigSpec.BooleanValue sponsorEnabled;
    public final ForgeConfigSpec.ConfigValue<String> sponsorMessage;
    public final ForgeConfigSpec.BooleanValue freezeEnabled;
    public final ForgeConfigSpec.ConfigValue<String> discordWebhookUrl;

    public EvvyServerConfig(ForgeConfigSpec.Builder builder) {
        builder.comment("EvvyMod — Server Configuration")
               .push("general");

        tabHeader = builder
                .comment("Testo dell'header nel TAB-list (supporta §-codes)")
                .define("tabHeader", "§d§l--- EVVY SERVERS ---");

        tabFooter = builder
                .comment("Testo del footer nel TAB-list (supporta §-codes)")
                .define("tabFooter", "§eGioca con noi! §bNorthwindCraft");

        // pop returns the builder, so pop().push(...) leaves general and opens sponsor. Without
        // the pop, the sponsor keys would nest inside general.
        builder.pop().push("sponsor");

        sponsorEnabled = builder
                .comment("Abilita il messaggio sponsor al join del giocatore")
                .define("sponsorEnabled", true);

        sponsorMessage = builder
                .comment("Messaggio sponsor mostrato al join (supporta §-codes)")
                .define("sponsorMessage",
                        "§7Sponsorizzato da §b§lXeniaHosting §7» §ehttps://sponsor.example/affiliate");

        // The same pattern leaves sponsor and opens moderation, so freezeEnabled and
        // discordWebhookUrl sit in their own section.
        builder.pop().push("moderation");

        freezeEnabled = builder
                .comment("Abilita la Staffa Congelante")
                .define("freezeEnabled", true);

        discordWebhookUrl = builder
                .comment("URL del Webhook Discord per i log di moderazione. Lascia vuoto per disabilitare.")
                .define("discordWebhookUrl", "");

        // Closes moderation, which leaves the builder at its root with all three sections closed.
        builder.pop();
    }
}
