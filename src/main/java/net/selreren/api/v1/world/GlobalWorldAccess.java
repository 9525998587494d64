package net.selreren.api.v1.world;

import net.selreren.api.multiplatform.annotation.event.EventSubscriber;
import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.event.server.ServerStartingEvents;
import net.selreren.api.multiplatform.event.server.ServerStopEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

@EventSubscriber
public final class GlobalWorldAccess {
    /**
     * Volatile so threads other than the one that handles server start and stop see the current
     * server or null.
     */
    static volatile MinecraftServer SERVER_INSTANCE;

    static volatile class_3218 DEFAULT_SERVER_LEVEL;

    /** Returns the active {@link MinecraftServer} instance, or {@code null} if not in a server context. */
    public static MinecraftServer getServerInstance() {
        return SERVER_INSTANCE;
    }

    /** Returns the default server {@link class_3218}. */
    public static class_3218 getDefaultServerLevel() {
        return DEFAULT_SERVER_LEVEL;
    }

    /** Registers the server and caches the default overworld level. */
    public static void setServerInstance(MinecraftServer server) {
        SERVER_INSTANCE = server;
        // Cached once at start; levels created later are not reflected here.
        DEFAULT_SERVER_LEVEL = server.method_3847(class_1937.field_25179);
    }

    /** Clears the cached server and level references, typically on shutdown. */
    public static void clearServerInstance() {
        // Both references are cleared together, so readers never keep a level from a server that
        // has stopped.
        SERVER_INSTANCE = null;
        DEFAULT_SERVER_LEVEL = null;
    }

    @Subscribes
    public void onServerStart(ServerStartingEvents event) {
        // Set on the starting event, so server lookups return null until a server begins starting.
        setServerInstance(event.getServer());
    }

    @Subscribes
    public void onServerStop(ServerStopEvents event) {
        clearServerInstance();
    }
}
