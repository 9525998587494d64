// Stand-in for Minecraft's CommandSourceStack (intermediary class_2168): who runs a command: its server, level, player, permission level and where feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final class_3218 level;
    private final class_3222 player;
    private final int permissionLevel;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_3218 level, class_3222 player, int permissionLevel, Consumer<class_2561> output) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /**
     * The message is always built and the broadcast flag is ignored here; Minecraft skips silent
     * sources and also tells operators when the flag is set.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        output.accept(message.get());
    }

    public void method_9213(class_2561 message) {
        output.accept(message);
    }
}
