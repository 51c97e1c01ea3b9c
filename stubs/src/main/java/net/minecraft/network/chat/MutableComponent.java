// Stand-in for Minecraft's MutableComponent: literal or translatable text with its style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /** The literal text, or null for a translatable one. */
    public final String text;
    public final String key;
    private final Object[] args;
    public final List<Component> siblings = new ArrayList<>();
    public Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130948_(Style style) { this.style = style; return this; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.withFormat(format); return this; }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    @Override
    public String getString() {
        // Fills arguments with String.format, while Minecraft substitutes only %s and %n$s
        // placeholders.
        StringBuilder out = new StringBuilder(key == null ? text
                : String.format(Language.get(key), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
