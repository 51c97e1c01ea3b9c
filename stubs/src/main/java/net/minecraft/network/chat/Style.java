// Stand-in for Minecraft's Style: formats and a click event.
package net.minecraft.network.chat;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

public record Style(ClickEvent clickEvent, List<ChatFormatting> formats) {
    public static final Style f_131099_ = new Style(null, List.of());

    public Style m_131142_(ClickEvent event) { return new Style(event, formats); }

    /**
     * Minecraft replaces an earlier colour, while this list keeps both.
     */
    public Style withFormat(ChatFormatting format) { return new Style(clickEvent, Stream.concat(formats.stream(), Stream.of(format)).toList()); }
}
