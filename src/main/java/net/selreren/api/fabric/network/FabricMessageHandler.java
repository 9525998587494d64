/*
 * Maps each registered message class to a payload type and a stream codec, then registers both
 * with Fabric's payload registries and global receivers according to the direction. The send
 * methods look the class up again to find its type. register must run for a class before any send
 * method gets an instance of it, or entryFor throws. Messages travel wrapped in SimplePayload,
 * whose codec hands the same buffer to the caller's encoder and decoder. Received messages reach
 * the handler on the client or server thread, with a supplier for the context or player.
 */
package net.selreren.api.fabric.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.selreren.api.fabric.server.FabricServerRef;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.network.MessageDirection;
import net.selreren.api.network.ModMessages;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class FabricMessageHandler implements ModMessages.MessageHandlerRegistry {

    // -------------------- ÉTAT INTERNE --------------------
    private final Map<Class<?>, Entry<?>> entries = new HashMap<>();

    // -------------------- ENREGISTREMENT --------------------
    @Override
    public <T> void register(Class<T> clazz,
                             BiConsumer<T, class_2540> encoder,
                             Function<class_2540, T> decoder,
                             ModMessages.MessageHandler<T> handler,
                             MessageDirection direction,
                             String modid) {

        // A second register call for the same class only logs a warning and returns. The first
        // encoder, decoder, handler and direction stay in place, and the type is not registered
        // twice with the payload registries.
        if (entries.containsKey(clazz)) {
            System.out.println("[WARN] Packet déjà enregistré: " + clazz.getName());
            return;
        }

        // 1) Identifiant + Type
        class_2960 id = class_2960.method_60655(modid, clazz.getSimpleName().toLowerCase());
        class_8710.class_9154<SimplePayload<T>> type = new class_8710.class_9154<>(id);

        // 2) Codec STREAM -> (decode: class_2540 → T ; encode: T → class_2540)
        //    On encapsule T dans SimplePayload<T> pour satisfaire class_8710
        class_9139<class_9129, SimplePayload<T>> codec =
                wrapCodec(encoder, decoder, type);

        // 3) Enregistrement Réseau & Réceptions selon direction
        switch (direction) {
            case CLIENTBOUND -> {
                PayloadTypeRegistry.playS2C().register(type, codec);
                // Handlers run on the client thread through execute, not on the network thread;
                // the context is passed lazily as a supplier. A dedicated server has no client
                // networking, so it registers no receiver.
                if (PlatformServices.get().isClientEnvironment())
                    ClientPlayNetworking.registerGlobalReceiver(type, (payload, ctx) ->
                            ctx.client().execute(() -> handler.handle(payload.message(), () -> ctx))
                    );
            }
            // Server receivers are registered on every side. The handler gets ctx::player, so it
            // resolves the sending player only when it asks, on the server thread.
            case SERVERBOUND -> {
                PayloadTypeRegistry.playC2S().register(type, codec);
                ServerPlayNetworking.registerGlobalReceiver(type, (payload, ctx) ->
                        ctx.server().execute(() -> handler.handle(payload.message(), ctx::player))
                );
            }
            // BOTH registers the one type and codec in both directions, with the same
            // client-environment guard as CLIENTBOUND.
            case BOTH -> {
                PayloadTypeRegistry.playS2C().register(type, codec);
                if (PlatformServices.get().isClientEnvironment())
                    ClientPlayNetworking.registerGlobalReceiver(type, (payload, ctx) ->
                            ctx.client().execute(() -> handler.handle(payload.message(), () -> ctx))
                    );

                PayloadTypeRegistry.playC2S().register(type, codec);
                ServerPlayNetworking.registerGlobalReceiver(type, (payload, ctx) ->
                        ctx.server().execute(() -> handler.handle(payload.message(), ctx::player))
                );
            }
        }

        // 4) Mémoriser
        entries.put(clazz, new Entry<>(type, codec, handler));
    }

    // -------------------- ENVOI --------------------
    @SuppressWarnings("unchecked")
    @Override
    public <T> void sendToPlayer(class_3222 player, T message) {
        // getClass gives the runtime class, so the lookup matches only the exact registered class;
        // an instance of an unregistered subclass throws.
        Entry<T> e = entryFor(message.getClass());
        ServerPlayNetworking.send(player, new SimplePayload<>(e.type, message));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void sendToServer(T message) {
        Entry<T> e = entryFor(message.getClass());
        ClientPlayNetworking.send(new SimplePayload<>(e.type, message));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void sendToAll(T message) {
        Entry<T> e = entryFor(message.getClass());
        // Sends one payload per player in the server's list, all wrapping the same message object.
        for (class_3222 player : FabricServerRef.get().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new SimplePayload<>(e.type, message));
        }
    }

    // -------------------- OUTILS --------------------
    @SuppressWarnings("unchecked")
    private <T> Entry<T> entryFor(Class<?> clazz) {
        Entry<?> e = entries.get(clazz);
        if (e == null) throw new IllegalStateException("Aucun message enregistré pour " + clazz.getName());
        // The cast is unchecked; it holds because register stores each Entry under the class its T
        // came from.
        return (Entry<T>) e;
    }

    // -------------------- CODEC --------------------
    private static <T> class_9139<class_9129, SimplePayload<T>> wrapCodec(
            BiConsumer<T, class_2540> encoder,
            Function<class_2540, T> decoder,
            class_8710.class_9154<SimplePayload<T>> type) {

        // The codec closes over type, so every decoded payload reports the type it was registered
        // with. encode writes only the inner message, so the wire format is exactly what the
        // caller's encoder writes.
        return new class_9139<>() {
            @Override
            public SimplePayload<T> decode(class_9129 buf) {
                // decoder attend un class_2540 → OK, class_9129 en est un sous-type
                return new SimplePayload<>(type, decoder.apply(buf));
            }

            @Override
            public void encode(class_9129 buf, SimplePayload<T> payload) {
                // encoder prend un class_2540 → OK, on passe le même buf
                encoder.accept(payload.message(), buf);
            }
        };
    }

    // -------------------- WRAPPER DE PAYLOAD (class_8710) --------------------
    private static final class SimplePayload<T> implements class_8710 {
        /**
         * The type is the same object passed to the registries, and method_56479 reports it back.
         */
        private final class_8710.class_9154<SimplePayload<T>> type;
        private final T message;

        private SimplePayload(class_8710.class_9154<SimplePayload<T>> type, T message) {
            this.type = type;
            this.message = message;
        }

        public T message() { return message; }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return type;
        }
    }

    /**
     * Holds what register produced for a class; the send methods read type from it.
     */
    private record Entry<T> (
            class_8710.class_9154<SimplePayload<T>> type,
            class_9139<class_9129, SimplePayload<T>> codec,
            ModMessages.MessageHandler<T> handler
    ) {}
}
