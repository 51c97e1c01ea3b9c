package com.eltaza.evvymod.util;

import com.eltaza.evvymod.config.EvvyConfigs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Posts moderation actions to the Discord webhook set in evvy-server.toml. The request runs on the
 * HTTP client's own threads, so the server thread never waits for Discord.
 */
public final class DiscordWebhook {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private DiscordWebhook() {}

    /**
     * One embed with the action as its title and staff, target and reason as fields. An empty URL
     * disables the log, and a failure is only logged.
     */
    public static void sendLog(String staff, String action, String target, @Nullable String reason) {
        String url = EvvyConfigs.SERVER.discordWebhookUrl.get();
        if (url.isBlank()) return;

        JsonArray fields = new JsonArray();
        fields.add(field("Staff", staff));
        fields.add(field("Bersaglio", target));
        if (reason != null) {
            fields.add(field("Motivo", reason));
        }
        JsonObject embed = new JsonObject();
        embed.addProperty("title", "[EvvyMod] " + action);
        embed.add("fields", fields);
        JsonArray embeds = new JsonArray();
        embeds.add(embed);
        JsonObject body = new JsonObject();
        body.add("embeds", embeds);

        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();
            CLIENT.sendAsync(request, HttpResponse.BodyHandlers.discarding()).whenComplete((response, error) -> {
                if (error != null) {
                    LOGGER.warn("Webhook Discord non raggiungibile: {}", error.toString());
                } else if (response.statusCode() >= 300) {
                    LOGGER.warn("Webhook Discord ha risposto {}", response.statusCode());
                }
            });
        } catch (IllegalArgumentException e) {
            LOGGER.warn("URL del Webhook Discord non valido: {}", url);
        }
    }

    private static JsonObject field(String name, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        field.addProperty("value", value);
        return field;
    }
}
