/*
 * Declares three client-side settings in the ui section of a Forge config spec. EvvyConfigs builds
 * this spec once, and readers call get() on each field to read the current value.
 */
package com.eltaza.evvymod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class EvvyClientConfig {

    public final ForgeConfigSpec.BooleanValue showXeniaButton;
    public final ForgeConfigSpec.ConfigValue<String> xeniaLink;
    public final ForgeConfigSpec.BooleanValue showSponsorOnJoin;

    public EvvyClientConfig(ForgeConfigSpec.Builder builder) {
        // push opens the ui section, so the keys defined below are stored under it. The pop at the
        // end of the constructor closes the section again.
        builder.comment("EvvyMod — Client Configuration")
               .push("ui");

        showXeniaButton = builder
                .comment("Mostra il pulsante XeniaHosting nel menu principale di Minecraft")
                .define("showXeniaButton", true);

        xeniaLink = builder
                .comment("Link aperto dal pulsante XeniaHosting (link affiliato)")
                .define("xeniaLink", "https://sponsor.example/affiliate");

        showSponsorOnJoin = builder
                .comment("Mostra il messaggio sponsor al join anche lato client")
                .define("showSponsorOnJoin", true);

        builder.pop();
    }
}
