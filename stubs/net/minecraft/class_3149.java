// Stand-in for Minecraft's TimeCommand (intermediary class_3149): /time set, add and query (daytime, gametime, day), each through its static method.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public class class_3149 {
    public static void method_13783(CommandDispatcher<class_2168> dispatcher) {
        // Takes plain non-negative tick counts only; the game's command also accepts day, noon,
        // night and midnight and unit suffixes such as 1d.
        dispatcher.register(class_2170.method_9247("time")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("time", IntegerArgumentType.integer(0))
                                .executes(ctx -> method_13784(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time")))))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("time", IntegerArgumentType.integer(0))
                                .executes(ctx -> method_13788(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "time")))))
                .then(class_2170.method_9247("query")
                        .then(class_2170.method_9247("daytime")
                                .executes(ctx -> method_13796(ctx.getSource(), method_13787(ctx.getSource().method_9225()))))
                        .then(class_2170.method_9247("gametime")
                                .executes(ctx -> method_13796(ctx.getSource(), (int) (ctx.getSource().method_9225().method_8510() % Integer.MAX_VALUE))))
                        .then(class_2170.method_9247("day")
                                .executes(ctx -> method_13796(ctx.getSource(), (int) (ctx.getSource().method_9225().method_8532() / 24000L % Integer.MAX_VALUE))))));
    }

    private static int method_13787(class_3218 level) {
        return (int) (level.method_8532() % 24000L);
    }

    public static int method_13784(class_2168 source, int time) {
        for (class_3218 level : source.method_9211().method_3738()) level.method_29199(time);
        source.method_9226(() -> class_2561.method_43469("commands.time.set", time), true);
        return method_13787(source.method_9225());
    }

    public static int method_13788(class_2168 source, int time) {
        for (class_3218 level : source.method_9211().method_3738()) level.method_29199(level.method_8532() + time);
        int dayTime = method_13787(source.method_9225());
        source.method_9226(() -> class_2561.method_43469("commands.time.set", dayTime), true);
        return dayTime;
    }

    private static int method_13796(class_2168 source, int time) {
        source.method_9226(() -> class_2561.method_43469("commands.time.query", time), false);
        return time;
    }
}
