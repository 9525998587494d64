/*
 * Lets a client ask the server to move its player to a block position, which travels as a single
 * value through encode and decode. handle moves the sender only when the context is a server
 * player with enough permission; otherwise the request is dropped silently.
 */
package net.selreren.api.network.test.packets;

import java.util.function.Supplier;

import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.MessageDirection;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

@PacketSubscriber(
        modid = "oblivious_core",
        direction = MessageDirection.SERVERBOUND
)
public class RequestTeleportS2BPacket {
    private final class_2338 targetPos;

    public RequestTeleportS2BPacket(class_2338 targetPos) {
        this.targetPos = targetPos;
    }

    public static void encode(RequestTeleportS2BPacket msg, class_2540 buf) {
        buf.method_10807(msg.targetPos);
    }

    public static RequestTeleportS2BPacket decode(class_2540 buf) {
        return new RequestTeleportS2BPacket(buf.method_10811());
    }

    public static void handle(RequestTeleportS2BPacket msg, Supplier<?> context) {
        Object ctx = context.get();
        // Only a player with the permission level of /tp (2) is teleported.
        if (ctx instanceof class_3222 player && player.method_64396().method_9259(2)) {
            // Adds 0.5 to the first and third coordinates only, so position (10, 64, -3) gives
            // (10.5, 64.0, -2.5).
            player.method_5859(
                    msg.targetPos.method_10263() + 0.5,
                    msg.targetPos.method_10264(),
                    msg.targetPos.method_10260() + 0.5
            );
        }
    }
}
