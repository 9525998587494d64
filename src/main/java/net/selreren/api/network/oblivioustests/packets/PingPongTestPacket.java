/*
 * A text packet allowed in both directions. handle tells the side apart by what the context
 * supplier returns. A class_3222 means the packet arrived on the server, which prints it and sends
 * a prefixed echo back; anything else is treated as the client, which prints it.
 */
package net.selreren.api.network.oblivioustests.packets;

import java.util.function.Supplier;

import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.MessageDirection;
import net.selreren.api.network.ModMessages;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;

@PacketSubscriber(modid = "oblivious_core", direction = MessageDirection.BOTH)
public class PingPongTestPacket {

    private final String message;

    public PingPongTestPacket(String message) {
        this.message = message;
    }

    public static void encode(PingPongTestPacket msg, class_2540 buf) {
        // method_10814 here and method_19772 in decode must stay paired so the string read is the
        // one written.
        buf.method_10814(msg.message);
    }

    public static PingPongTestPacket decode(class_2540 buf) {
        return new PingPongTestPacket(buf.method_19772());
    }

    public static void handle(PingPongTestPacket msg, Supplier<?> context) {
        Object ctx = context.get();

        // Côté serveur
        if (ctx instanceof class_3222 player) {
            System.out.println("[SERVER] Reçu du client: " + msg.message);
            // The echo lands in the client branch, which only prints, so a ping does not bounce
            // back and forth.
            ModMessages.sendToPlayer(player, new PingPongTestPacket("Réponse serveur à: " + msg.message));
        }

        // Côté client
        else {
            class_310 mc = class_310.method_1551();
            // Nothing is printed when field_1724 is null.
            if (mc.field_1724 != null) {
                System.out.println("[CLIENT] Reçu: " + msg.message);
            }
        }
    }
}
