/*
 * Registers an oblivious_test command with six subcommands for exercising the networking and
 * variable layers by hand. Each branch takes the executing class_3222 from the command source. The
 * teleport, ping and checksync branches send one of the test packets to that same player and
 * answer the sender with a short French feedback line. The togglemapvar, setplayervar and
 * checkvars branches hand off to ServerEvents, which changes or prints the MAP and PLAYER_LIFETIME
 * test variables on the server console instead.
 */
package net.selreren.api.network.oblivioustests;

import com.mojang.brigadier.arguments.BoolArgumentType;

import net.selreren.api.multiplatform.annotation.event.EventSubscriber;
import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.event.commands.CommandsEvents;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.oblivioustests.packets.CheckVarsS2CPacket;
import net.selreren.api.network.oblivioustests.packets.PingPongTestPacket;
import net.selreren.api.network.oblivioustests.packets.RequestTeleportS2BPacket;
import net.selreren.api.network.oblivioustests.variables.MapVars;
import net.selreren.api.network.oblivioustests.variables.PlayerVariables;
import net.selreren.api.network.variables.ObliviousVariables;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

@EventSubscriber
public class DebugTestCommand {

    /**
     * Receives the commands event; the whole tree goes to the event's dispatcher in one register
     * call, so every subcommand exists only as a child of oblivious_test.
     */
    @Subscribes
    public static void register(CommandsEvents.RegisterCommandsEvent event) {
        event.dispatcher.register(
                class_2170.method_9247("oblivious_test")
                        .requires(cs -> cs.method_9259(0))

                        .then(class_2170.method_9247("teleport")
                                .executes(ctx -> {
                                    class_3222 sp = ctx.getSource().method_9207();
                                    // Sends the fixed position (0, 70, 0); the packet's handler
                                    // only moves a player when its context is a class_3222 that
                                    // passes method_9259(2).
                                    ModMessages.sendToPlayer(sp, new RequestTeleportS2BPacket(new class_2338(0, 70, 0)));
                                    // The lambda builds the text only when called; it reports that
                                    // the packet was sent, not that any teleport happened.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Packet teleport envoyé"), false);
                                    // Brigadier takes this int as the command's result; every
                                    // branch returns 1 once its work is done.
                                    return 1;
                                })
                        )

                        .then(class_2170.method_9247("ping")
                                .executes(ctx -> {
                                    class_3222 sp = ctx.getSource().method_9207();
                                    // The client prints this text on receipt and sends nothing
                                    // back, because the client branch of the handler only prints.
                                    ModMessages.sendToPlayer(sp, new PingPongTestPacket("Ping du serveur vers client"));
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Ping envoyé"), false);
                                    return 1;
                                })
                        )

                        .then(class_2170.method_9247("togglemapvar")
                                .executes(ctx -> {
                                    class_3222 sp = ctx.getSource().method_9207();
                                    // method_51469 supplies the class_3218 whose MapVars
                                    // toggleMapVar flips and then broadcasts.
                                    ServerEvents.toggleMapVar(sp.method_51469());
                                    return 1;
                                })
                        )

                        .then(class_2170.method_9247("setplayervar")
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            class_3222 sp = ctx.getSource().method_9207();
                                            // The name must match the "value" argument declared on
                                            // the node above; Brigadier's getBool throws if no
                                            // argument by that name was parsed.
                                            boolean val = BoolArgumentType.getBool(ctx, "value");
                                            ServerEvents.setPlayerVar(sp, val);
                                            return 1;
                                        })
                                )
                        )

                        .then(class_2170.method_9247("checkvars")
                                .executes(ctx -> {
                                    class_3222 sp = ctx.getSource().method_9207();
                                    // Output goes to the server console only; checksync is the
                                    // branch that compares against the client.
                                    ServerEvents.checkVars(sp);
                                    return 1;
                                })
                        )

                        .then(class_2170.method_9247("checksync")
                                .executes(ctx -> {
                                    class_3222 sp = ctx.getSource().method_9207();
                                    // The server-side values are read here and shipped in the
                                    // packet so the client handler can compare them with its own
                                    // copies. For example, if the server holds testvar true but
                                    // the client still holds false, the client prints the desync
                                    // line.
                                    boolean pv = ObliviousVariables.getPlayerLifetime(sp, PlayerVariables.class).testvar;
                                    boolean mv = ObliviousVariables.getMapVars(sp.method_37908(), MapVars.class).secondtestvar;

                                    ModMessages.sendToPlayer(sp, new CheckVarsS2CPacket(pv, mv));
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Packet de vérification envoyé au client"), false);
                                    return 1;
                                })
                        )
        );
    }
}
