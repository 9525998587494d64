/*
 * Registers the /timecycle command tree and listens to level ticks. Each set subcommand reads a
 * bounded integer, passes it with the source's level to the matching DynamicTimeAPI setter, and
 * reports the value back. get reads the day, night and cycle lengths from the same API and reports
 * them together. The tick listener only prints debug lines.
 */
package net.selreren.api.v1.time;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.selreren.api.multiplatform.annotation.event.EventSubscriber;
import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.multiplatform.event.ticks.TickingEvents;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

@EventSubscriber
public class TimeCycleCommand {
    @Subscribes
    public static void register(CommandsEvents.RegisterCommandsEvent event) {
        // The permission check sits on the root node, so it applies to every subcommand; a source
        // below level 2 can use none of them.
        event.dispatcher.register(
                class_2170.method_9247("timecycle")
                        .requires(source -> source.method_9259(2))
                        // /timecycle setcycle <ticks>
                        .then(class_2170.method_9247("setcycle")
                                .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(2000, 96000))
                                        .executes(ctx -> {
                                            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                                            class_3218 level = ctx.getSource().method_9225();
                                            DynamicTimeAPI.setCycleLength(level, ticks);
                                            // The message is built lazily through the supplier,
                                            // its § prefix sets the color, and the returned 1
                                            // counts as one success.
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("§aCycle day+night set on " + ticks + " ticks"), true);
                                            return 1;
                                        })))
                        // /timecycle setday <ticks>
                        .then(class_2170.method_9247("setday")
                                .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(1000, 48000))
                                        .executes(ctx -> {
                                            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                                            class_3218 level = ctx.getSource().method_9225();
                                            DynamicTimeAPI.setDayLength(level, ticks);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("§eDay Length set on " + ticks + " ticks"), true);
                                            return 1;
                                        })))
                        // /timecycle setnight <ticks>
                        .then(class_2170.method_9247("setnight")
                                .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(1000, 48000))
                                        .executes(ctx -> {
                                            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                                            class_3218 level = ctx.getSource().method_9225();
                                            DynamicTimeAPI.setNightLength(level, ticks);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("§9Night Length set on " + ticks + " ticks"), true);
                                            return 1;
                                        })))
                        // /timecycle get
                        .then(class_2170.method_9247("get")
                                .executes(ctx -> {
                                    // The cycle length is read from DynamicTimeAPI on its own
                                    // rather than computed here as day plus night.
                                    class_3218 level = ctx.getSource().method_9225();
                                    int day = DynamicTimeAPI.getDayLength(level);
                                    int night = DynamicTimeAPI.getNightLength(level);
                                    int cycle = DynamicTimeAPI.getCycleLength(level);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§6Day : " + day + " ticks | Night : " + night + " ticks | Cycle Length : " + cycle + " ticks"), false);
                                    return 1;
                                }))
        );
    }

    @Subscribes
    public static void event(TickingEvents.LevelTick event) {
        // Checked on each LevelTick event received, so this prints once per event for as long as
        // method_8530 returns true.
        if (event.getLevel().method_8530()) {
            System.out.println("isDay");
        }

        // This is an exact equality test on 13001L: the line prints only for an event where the
        // value equals 13001, and a value that steps past it prints nothing.
        if (event.getLevel().method_8532() == 13001L) {
            System.out.println("13000 ticks fired");
        }
    }
}
