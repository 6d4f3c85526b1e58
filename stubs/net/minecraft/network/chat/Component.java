// Stand-in for the game's Component: a literal text, or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public record Component(String text, Object[] args) {

    /** The server's translations, by key. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return String.format(TRANSLATIONS.getOrDefault(text, text), values);
    }
}
