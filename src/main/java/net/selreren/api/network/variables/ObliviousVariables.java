/*
 * Static facade over a platform implementation held in impl. set installs it and every other
 * method forwards to it, so set must be called before any of them. The getters fix the scope by
 * their name and return the instance the platform holds for a class. The two sync(Class, ...)
 * overloads serialize that instance with ReflectionNBTHandler and send it as a packet: to one
 * player for PLAYER_LIFETIME data, and to all players or one level's players for MAP and WORLD
 * data.
 */
package net.selreren.api.network.variables;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.class_1657;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class ObliviousVariables {

    /**
     * Null until set is called, so any forwarding call made before then throws a
     * NullPointerException.
     */
    public static IPlatform impl;

    /**
     * Replaces any earlier implementation; every later call goes to the new one.
     */
    public static void set(IPlatform i) {
        impl = i;
    }

    public static void use() {
        impl.init();
    }

    public static <T> void register(Class<T> clazz, VarScope scope) {
        impl.register(clazz, scope);
    }

    // API simplifiée : retourne directement l'instance de la classe demandée
    public static <T> T getMapVars(class_1936 level, Class<T> clazz) {
        // The scope comes from the method, not from how clazz was registered, so callers pick the
        // scope by which getter they call.
        return impl.get(level, clazz, VarScope.MAP);
    }

    public static <T> T getWorldVars(class_1936 level, Class<T> clazz) {
        return impl.get(level, clazz, VarScope.WORLD);
    }

    public static <T> T getPlayerSession(class_1657 player, Class<T> clazz) {
        return impl.get(player, clazz, VarScope.PLAYER_SESSION);
    }

    public static <T> T getPlayerLifetime(class_1657 player, Class<T> clazz) {
        return impl.get(player, clazz, VarScope.PLAYER_LIFETIME);
    }

    // Utilitaire pour savoir le scope d'une classe
    public static VarScope getScope(Class<?> clazz) {
        return impl.getScope(clazz);
    }

    public static void sync(class_1936 level) {
        impl.sync(level);
    }

    public static void sync(class_1657 player) {
        impl.sync(player);
    }

    // Synchronisation d'une variable de PLAYER_LIFETIME → PlayerVariablesSyncPacket
    public static void sync(Class<?> clazz, class_3222 player) {
        // Always reads through getPlayerLifetime, so this overload serializes the PLAYER_LIFETIME
        // instance for clazz and sends it only to that player.
        class_2487 tag = ReflectionNBTHandler.save(getPlayerLifetime(player, clazz));
        ModMessages.sendToPlayer(player, new PlayerVariablesSyncPacket(clazz, tag));
    }

    // Synchronisation d'une variable de MAP ou WORLD → SavedDataSyncPacket
    public static void sync(Class<?> clazz, class_1936 level) {
        // On déduit le scope directement à partir de l'API
        VarScope scope = getScope(clazz);

        // Récupère l'objet associé selon le scope
        class_2487 tag = switch (scope) {
            // MAP and WORLD use different getters, and any other scope reaches the default and
            // throws. If getScope returns null, the switch itself throws a NullPointerException.
            case MAP -> ReflectionNBTHandler.save(getMapVars(level, clazz));
            case WORLD -> ReflectionNBTHandler.save(getWorldVars(level, clazz));
            default -> throw new IllegalStateException("Invalid scope for SavedData sync: " + scope);
        };

        // Envoie la sauvegarde à tous les joueurs (WORLD : seulement à ceux de ce niveau)
        SavedDataSyncPacket packet = new SavedDataSyncPacket(clazz, tag);
        // WORLD data goes only to the players that this class_3218 lists through method_18456.
        // WORLD data with a level that is not a class_3218, and all MAP data, fall through to
        // sendToAll.
        if (scope == VarScope.WORLD && level instanceof class_3218 server) server.method_18456().forEach(p -> ModMessages.sendToPlayer(p, packet));
        else ModMessages.sendToAll(packet);
    }

    /**
     * The contract each platform supplies to back the static methods above, with get overloads for
     * level-keyed and player-keyed scopes.
     */
    public interface IPlatform {
        void init();

        <T> void register(Class<T> clazz, VarScope scope);

        <T> T get(class_1936 level, Class<T> clazz, VarScope scope);

        <T> T get(class_1657 player, Class<T> clazz, VarScope scope);

        void sync(class_1936 level);

        void sync(class_1657 player);

        public void setClientMapVar(Class<?> clazz, Object value);

        public void setClientWorldVar(class_5321<class_1937> dimension, Class<?> clazz, Object value);

        VarScope getScope(Class<?> clazz);
    }
}
