// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1): server-side receivers of play payloads and sending to a player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.impl.networking.PayloadFrames;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() { }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().get(type.comp_2242()) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for play C2S");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.field_13987.sendPayload(PayloadFrames.encode(PayloadTypeRegistry.playS2C(), payload, "S2C"));
    }

    /** Decodes a frame a client sent and hands it to its receiver on the server. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 player, byte[] frame) {
        class_8710 payload = PayloadFrames.decode(PayloadTypeRegistry.playC2S(), frame);
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) return;
        handler.receive(payload, new Context() {
            @Override public MinecraftServer server() { return player.method_51469().method_8503(); }
            @Override public class_3222 player() { return player; }
            @Override public PacketSender responseSender() { return reply -> send(player, reply); }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();
        class_3222 player();
        PacketSender responseSender();
    }
}
