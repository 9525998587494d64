package net.selreren.api.util.world;

import java.util.Optional;

import net.selreren.api.v1.world.GlobalWorldAccess;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class providing safe access to the active {@link Level} and {@link MinecraftServer}.
 * Returns {@code null} or {@link Optional#empty()} rather than crashing if classes or instances are not available.
 */
public final class WorldUtils {

    private WorldUtils() {}

    /** Safely gets the current client {@link Level} instance. */
    @Nullable
    public static Level getClientLevel() {
        // Catching NoClassDefFoundError lets a dedicated server, where the client class is absent,
        // get null instead of crashing.
        try {
            Minecraft mc = Minecraft.m_91087_();
            // The client level is null while no world is loaded, even when the client instance
            // exists.
            return (mc == null) ? null : mc.f_91073_;
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /** Returns an {@link Optional} containing the current client level, never {@code null}. */
    public static Optional<Level> safeClientLevel() {
        return Optional.ofNullable(getClientLevel());
    }

    /** Safely gets the current {@link MinecraftServer} instance. */
    @Nullable
    public static MinecraftServer getServer() {
        // Reads the reference cached by GlobalWorldAccess, so it is null before server start and
        // after server stop.
        return GlobalWorldAccess.getServerInstance();
    }

    /** Fetches a specific {@link ServerLevel} by dimension key. */
    @Nullable
    public static ServerLevel getServerLevel(ResourceKey<Level> dimension) {
        MinecraftServer server = getServer();
        // The server lookup may also return null for a dimension that is not loaded.
        return (server != null) ? server.m_129880_(dimension) : null;
    }

    /** Returns an {@link Optional} containing the specified {@link ServerLevel}. */
    public static Optional<ServerLevel> safeServerLevel(ResourceKey<Level> dimension) {
        return Optional.ofNullable(getServerLevel(dimension));
    }

    /** Returns the Overworld {@link ServerLevel}, or {@code null} if unavailable. */
    @Nullable
    public static ServerLevel getOverworld() {
        return getServerLevel(Level.f_46428_);
    }

    /** Returns the Nether {@link ServerLevel}, or {@code null} if unavailable. */
    @Nullable
    public static ServerLevel getNether() {
        return getServerLevel(Level.f_46429_);
    }

    /** Returns The End {@link ServerLevel}, or {@code null} if unavailable. */
    @Nullable
    public static ServerLevel getEnd() {
        return getServerLevel(Level.f_46430_);
    }

    /** Checks whether a client-side level is currently loaded. */
    public static boolean isClient() {
        return getClientLevel() != null;
    }

    /** Checks whether a server instance is active. */
    public static boolean isServer() {
        return getServer() != null;
    }

    /** Checks whether a {@link ServerLevel} for the specified dimension is currently loaded. */
    public static boolean isLevelLoaded(ResourceKey<Level> dimension) {
        return getServerLevel(dimension) != null;
    }

    /** Returns the current {@link LevelAccessor} - prefers client level if available. */
    @Nullable
    public static LevelAccessor getCurrentLevel() {
        // The client level wins whenever both exist, so in single player this returns the client
        // side, not the server overworld.
        Level client = getClientLevel();
        if (client != null) return client;
        // Only the overworld is tried as a server fallback; other dimensions are never returned
        // here.
        ServerLevel overworld = getOverworld();
        return overworld != null ? overworld : null;
    }

    /** Returns an {@link Optional} containing the current level accessor. */
    public static Optional<LevelAccessor> safeCurrentLevel() {
        return Optional.ofNullable(getCurrentLevel());
    }
}
