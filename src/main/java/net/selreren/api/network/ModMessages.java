/*
 * Static facade that routes every register and send call to one MessageHandlerRegistry, set once
 * through setHandler. registerStaticPackets wires two sync packets by method reference.
 * autoRegisterAllPackets reads class names from a meta file and uses reflection to wrap each
 * class's static encode, decode and handle methods in lambdas. The handler must be set first;
 * otherwise those calls throw IllegalStateException.
 */
package net.selreren.api.network;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.selreren.api.client.ClientPacketHandlers;
import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.selreren.api.util.shared.MetaFileParser;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public final class ModMessages {
	private static MessageHandlerRegistry handler;

	public static void setHandler(MessageHandlerRegistry h) {
		// A second call throws even when it passes the same registry, so the handler can be
		// installed only once for the class's lifetime.
		if (handler != null)
			throw new IllegalStateException("ModMessages already initialized");
		handler = h;
	}

	public static boolean hasHandler() {
		return handler != null;
	}

	public static <T> void register(Class<T> type,
									BiConsumer<T, class_2540> encoder,
									Function<class_2540, T> decoder,
									MessageHandler<T> handlerFunc,
									MessageDirection direction,
									String modid) {
		if (handler == null) throw new IllegalStateException("ModMessages handler not initialized");
		handler.register(type, encoder, decoder, handlerFunc, direction, modid);
	}

	public static <T> void sendToPlayer(class_3222 player, T message) {
		if (handler == null) throw new IllegalStateException("ModMessages handler not initialized");
		handler.sendToPlayer(player, message);
	}

	public static <T> void sendToServer(T message) {
		if (handler == null) throw new IllegalStateException("ModMessages handler not initialized");
		handler.sendToServer(message);
	}

	public static <T> void sendToAll(T message) {
		if (handler == null) throw new IllegalStateException("ModMessages handler not initialized");
		handler.sendToAll(message);
	}

	public static void registerStaticPackets() {
		register(SavedDataSyncPacket.class, SavedDataSyncPacket::encode, SavedDataSyncPacket::decode,
				(msg, ctx) -> ClientPacketHandlers.handleSavedDataSync(msg), MessageDirection.CLIENTBOUND, "oblivious_core");

		register(PlayerVariablesSyncPacket.class, PlayerVariablesSyncPacket::encode, PlayerVariablesSyncPacket::decode,
				(msg, ctx) -> ClientPacketHandlers.handlePlayerVariablesSync(msg), MessageDirection.CLIENTBOUND, "oblivious_core");
	}

	// Interfaces
	public interface MessageHandler<T> {
		void handle(T message, Supplier<?> context);
	}

	public interface MessageHandlerRegistry {
		<T> void register(Class<T> type,
						  BiConsumer<T, class_2540> encoder,
						  Function<class_2540, T> decoder,
						  MessageHandler<T> handlerFunc,
						  MessageDirection direction,
						  String modid);
		<T> void sendToPlayer(class_3222 player, T message);
		<T> void sendToServer(T message);
		<T> void sendToAll(T message);
	}

	public static void autoRegisterAllPackets() {
		// When the PACKET key is missing, the result is an empty list and nothing is registered.
		List<String> lines = MetaFileParser.parse("META-INF/oblivious-meta.obvm").getOrDefault("PACKET", List.of());
		for (String line : lines) {
			try {
				// Format: className[|direction]
				String[] parts = line.split("\\|");
				String className = parts[0];
				// For example, "a.b.Foo|CLIENTBOUND" gives class a.b.Foo with CLIENTBOUND, while
				// "a.b.Foo" alone defaults to BOTH. An unknown direction makes valueOf throw
				// IllegalArgumentException, which the catch below handles.
				MessageDirection direction = parts.length >= 2 ? MessageDirection.valueOf(parts[1]) : MessageDirection.BOTH;

				Class<?> clazz = Class.forName(className);
				registerPacket(clazz, direction);
			} catch (Exception e) {
				// Each failure is logged and skipped, so one bad line does not stop the remaining
				// packets from registering.
				System.err.println("Failed to auto-register packet: " + line);
				e.printStackTrace();
			}
		}
	}

	private static <T> void registerPacket(Class<?> rawClass, MessageDirection defaultDirection) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> clazz = (Class<T>) rawClass;
		// When this annotation is present, it overrides both the default modid and the direction
		// read from the meta file.
		PacketSubscriber annot = clazz.getAnnotation(PacketSubscriber.class);

		String modid = "obliviouscore";
		MessageDirection direction = defaultDirection;
		if (annot != null) {
			modid = annot.modid();
			direction = annot.direction();
		}

		// If any of the three methods is absent, getDeclaredMethod throws NoSuchMethodException
		// and the class is not registered. They are invoked with a null receiver, so they must be
		// static for the calls to succeed.
		Method encode = clazz.getDeclaredMethod("encode", clazz, class_2540.class);
		Method decode = clazz.getDeclaredMethod("decode", class_2540.class);
		Method handle = clazz.getDeclaredMethod("handle", clazz, Supplier.class);

		register(clazz,
				(msg, buf) -> {
					try {
						encode.invoke(null, msg, buf);
					} catch (Exception e) {
						throw new RuntimeException("Failed to encode packet: " + clazz.getName(), e);
					}
				},

				(buf) -> {
					try {
						// Under erasure this cast is unchecked, so a wrong return type shows up
						// only where the decoded value is used.
						return (T) decode.invoke(null, buf);
					} catch (Exception e) {
						throw new RuntimeException("Failed to decode packet: " + clazz.getName(), e);
					}
				},

				(msg, ctx) -> {
					try {
						handle.invoke(null, msg, ctx);
					} catch (Exception e) {
						throw new RuntimeException("Failed to handle packet: " + clazz.getName(), e);
					}
				},

				direction,
				modid
		);
	}
}
