// Stand-in for Minecraft's Commands (intermediary class_2170): the server's command tree: the vanilla /time, then Fabric API's command registration; runs a typed command and reports its errors.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 context) {
        // Of the vanilla commands only /time is registered, unlike Minecraft's full set.
        class_3149.method_13783(field_9832);
        CommandRegistrationCallback.EVENT.invoker().register(field_9832, context, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return field_9832;
    }

    /** Runs a command line (with or without its slash); syntax errors and failures go back to the source. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            field_9832.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            System.err.println("Command exception: /" + line + ": " + e);
            source.method_9213(class_2561.method_43469("command.failed"));
        }
    }

    public enum class_5364 {
        field_25419,
        field_25420,
        field_25421
    }
}
