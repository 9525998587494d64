// Stand-in for Minecraft's Component (intermediary class_2561): chat text: a literal string or a translated message with arguments.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public interface class_2561 {
    /**
     * Only these four keys translate here; the game looks keys up in its loaded language files.
     */
    Map<String, String> TRANSLATIONS = Map.of(
            "commands.time.set", "Set the time to %s",
            "commands.time.query", "The time is %s",
            "command.failed", "An unexpected error occurred trying to execute that command",
            "multiplayer.disconnect.server_shutdown", "Server closed");

    String getString();

    static class_2561 method_43470(String text) {
        return new Literal(text);
    }

    static class_2561 method_43469(String key, Object... args) {
        return new Translatable(key, Arrays.asList(args));
    }

    record Literal(String text) implements class_2561 {
        @Override
        public String getString() {
            return text;
        }
    }

    record Translatable(String key, List<Object> args) implements class_2561 {
        @Override
        public String getString() {
            Object[] values = args.stream().map(a -> a instanceof class_2561 c ? c.getString() : String.valueOf(a)).toArray();
            return String.format(TRANSLATIONS.getOrDefault(key, key), values);
        }
    }
}
