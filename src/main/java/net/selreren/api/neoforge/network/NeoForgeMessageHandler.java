package net.selreren.api.neoforge.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.selreren.api.network.MessageDirection;
import net.selreren.api.network.ModMessages;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * NeoForge implementation of the {@link ModMessages.MessageHandlerRegistry} interface.
 * <p>
 * This class serves as the common networking abstraction over NeoForge’s custom payload systems,
 * allowing the API to register, send, and receive custom network messages.
 * <p><strong>Registration:</strong> Packets must be registered with an encoder and a decoder.
 * <p><strong>Direction:</strong> The direction (to server, to client, or both) must be specified per message.
 * <p>This abstraction allows modders to avoid directly interacting with NeoForge's payload system and instead use plain Java classes as message representations.
 *
 * <p>Internally uses {@link CustomPacketPayload} and {@link Wrapper} to encode/decode custom messages.
 */
@EventBusSubscriber(modid = "oblivious_core")
public class NeoForgeMessageHandler implements ModMessages.MessageHandlerRegistry {

    // Pending registrations to be added during RegisterPayloadHandlersEvent
    private static final List<PendingRegistration<?>> pending = new ArrayList<>();

    // Fast lookup for existing registrations (used by sending methods)
    private static final Map<Class<?>, PendingRegistration<?>> registered = new HashMap<>();

    /**
     * Registers a new message type to be used over the custom payload system.
     * The type must be explicitly registered and linked to an encoder/decoder pair.
     *
     * @param clazz     The class representing the message type
     * @param encoder   A function to encode the message into a buffer
     * @param decoder   A function to decode the message from a buffer
     * @param handler   The callback to execute upon message receipt
     * @param direction The allowed direction of the packet (to server, to client, or bidirectional)
     * @param modid     The namespace used for the payload id
     */
    @Override
    public <T> void register(Class<T> clazz, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, ModMessages.MessageHandler<T> handler, MessageDirection direction, String modid) {
        // Saved for later because payloads can only be registered inside
        // RegisterPayloadHandlersEvent.
        var reg = new PendingRegistration<>(clazz, encoder, decoder, handler, direction, modid);
        // Anything added after that event has fired is never registered with NeoForge, though it
        // can still be looked up for sending.
        pending.add(reg);
        // Keyed by exact class: registering the same class again replaces the lookup entry, yet
        // both entries stay pending and are registered with the same id.
        registered.put(clazz, reg);
    }

    /**
     * Called by NeoForge during payload registration. Registers all pending custom messages.
     *
     * @param event The NeoForge registration event
     */
    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload shares this version string; both sides must agree on it or the channels
        // are rejected.
        PayloadRegistrar registrar = event.registrar("1"); // version 1
        for (var reg : pending) {
            reg.registerWith(registrar);
        }
        // Cleared so that a repeated event does not register the same payload ids twice.
        pending.clear(); // Avoid double-registering
    }

    /**
     * Sends a message to a specific server player.
     *
     * @param player The recipient player
     * @param msg    The message object
     */
    @Override
    public <T> void sendToPlayer(ServerPlayer player, T msg) {
        // Throws IllegalArgumentException for an unregistered message class.
        CustomPacketPayload payload = wrap(msg);
        player.connection.send(new ClientboundCustomPayloadPacket(payload));
    }

    /**
     * Sends a message from the client to the server over the client connection.
     *
     * @param msg The message object
     */
    @Override
    public <T> void sendToServer(T msg) {
        CustomPacketPayload payload = wrap(msg);
        // Only valid on a client with an active connection; getConnection() returns null
        // otherwise.
        Connection conn = Minecraft.getInstance().getConnection().getConnection();
        conn.send(new ServerboundCustomPayloadPacket(payload));
    }

    /**
     * Sends a message from the server to all connected players.
     * Does nothing if no server is running.
     *
     * @param msg The message object
     */
    @Override
    public <T> void sendToAll(T msg) {
        CustomPacketPayload payload = wrap(msg);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.connection.send(new ClientboundCustomPayloadPacket(payload));
            }
        }
    }

    /**
     * Wraps a message in a {@link Wrapper} using the correct type from the registration.
     * If the message already implements {@link CustomPacketPayload}, it is returned unchanged.
     *
     * @param msg The raw message object
     * @return A {@link CustomPacketPayload} ready to be sent
     */
    @SuppressWarnings("unchecked")
    private static <T> CustomPacketPayload wrap(T msg) {
        // Already usable as a payload
        if (msg instanceof CustomPacketPayload payload) return payload;

        // Fallback: use registered wrapper type
        PendingRegistration<T> reg = (PendingRegistration<T>) registered.get(msg.getClass());
        // The lookup uses the runtime class, so a subclass of a registered type is not found.
        if (reg == null) {
            throw new IllegalArgumentException("❌ No registration found for packet type: " + msg.getClass());
        }
        // Sending before onRegisterPayloads has run gives a wrapper whose type is still null.
        return reg.wrap(msg);
    }

    /**
     * Encapsulates the metadata required to register a message handler
     * using NeoForge’s payload system.
     *
     * This includes the packet class, codec functions, direction, and a handler method.
     */
    private static class PendingRegistration<T> {
        private final Class<T> clazz;
        private final BiConsumer<T, FriendlyByteBuf> encoder;
        private final Function<FriendlyByteBuf, T> decoder;
        private final ModMessages.MessageHandler<T> handler;
        private final MessageDirection direction;
        /**
         * Left null until registerWith runs; wrap copies the current value, so wrappers built
         * before that carry no type.
         */
        private CustomPacketPayload.Type<Wrapper<T>> type;
        private final String modid;

        PendingRegistration(Class<T> clazz,
                            BiConsumer<T, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, T> decoder,
                            ModMessages.MessageHandler<T> handler,
                            MessageDirection direction, String modid) {
            this.clazz = clazz;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
            this.direction = direction;
            this.modid = modid;
        }

        /**
         * Registers the payload to the provided NeoForge {@link PayloadRegistrar}.
         */
        void registerWith(PayloadRegistrar registrar) {
            // The id path is the lower-cased simple class name, so two message classes with the
            // same simple name under one modid collide.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    modid,
                    clazz.getSimpleName().toLowerCase()
            );
            type = new CustomPacketPayload.Type<>(id);

            // The decoder lambda reads the type field when it runs, which is after registration,
            // so the field is already set by then.
            StreamCodec<FriendlyByteBuf, Wrapper<T>> codec = StreamCodec.of(
                    (buf, wrapper) -> encoder.accept(wrapper.msg(), buf),
                    buf -> new Wrapper<>(decoder.apply(buf), type)
            );

            switch (direction) {
                case CLIENTBOUND -> registrar.playToClient(type, codec, (payload, ctx) -> handleMessage(payload.msg(), ctx));
                case SERVERBOUND -> registrar.playToServer(type, codec, (payload, ctx) -> handleMessage(payload.msg(), ctx));
                case BOTH -> registrar.playBidirectional(type, codec, (payload, ctx) -> handleMessage(payload.msg(), ctx));
            }
        }

        /**
         * Wraps a message into a {@link Wrapper} using the packet type.
         */
        Wrapper<T> wrap(T msg) {
            return new Wrapper<>(msg, type);
        }

        private void handleMessage(T msg, IPayloadContext ctx) {
            // The context is handed over through a supplier that always returns the same NeoForge
            // context.
            handler.handle(msg, () -> ctx);
        }

        /**
         * Payload container for a registered message.
         */
        record Wrapper<T>(T msg, CustomPacketPayload.Type<Wrapper<T>> type) implements CustomPacketPayload {}
    }
}
