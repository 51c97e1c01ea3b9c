package com.eltaza.evvymod.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holder statico delle config EvvyMod.
 */
public final class EvvyConfigs {

    // ─── SERVER config ───────────────────────────────────────────────────────
    public static final ForgeConfigSpec SERVER_SPEC;
    /**
     * Each config object and its spec come from the same configure call, so the values read from
     * SERVER are the ones SERVER_SPEC loads.
     */
    public static final EvvyServerConfig SERVER;

    // ─── CLIENT config ───────────────────────────────────────────────────────
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final EvvyClientConfig CLIENT;

    static {
        // costruiamo il builder e lo passiamo ai costruttori delle classi di config
        Pair<EvvyServerConfig, ForgeConfigSpec> serverPair =
            new ForgeConfigSpec.Builder().configure(EvvyServerConfig::new);
        // getLeft is the object built by the constructor, and getRight is the spec to register.
        SERVER = serverPair.getLeft();
        SERVER_SPEC = serverPair.getRight();

        // The client config uses a separate builder, so its paths never mix with the server paths.
        Pair<EvvyClientConfig, ForgeConfigSpec> clientPair =
            new ForgeConfigSpec.Builder().configure(EvvyClientConfig::new);
        CLIENT = clientPair.getLeft();
        CLIENT_SPEC = clientPair.getRight();
    }

    private EvvyConfigs() { /* utility class */ }
}
