/*
 * Keeps the values of registered variable classes by scope. MAP and WORLD values live on the
 * server in per-level saved data and on the client in in-memory maps; player values live in
 * session and lifetime maps keyed by player object. register must come first, since every lookup
 * builds values through the stored no-arg constructor supplier. sync serializes values with
 * ReflectionNBTHandler and sends them as packets through ModMessages. The player maps are
 * package-visible so the runtime events class can load, copy and drop player entries.
 */
package net.selreren.api.fabric.network.variables;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;

public class FabricObliviousVariables implements ObliviousVariables.IPlatform {
    /**
     * Each supplier builds a fresh instance through the declared no-arg constructor. A class that
     * cannot be built this way fails only when a value is first needed, as a RuntimeException
     * wrapping the reflective error.
     */
    final Map<Class<?>, Supplier<?>> constructors = new HashMap<>();
    public final Map<Class<?>, VarScope> scopeMap = new HashMap<>();
    /**
     * Only MAP and WORLD classes get an id here, so the level get rejects player-scoped classes
     * and both sync paths skip them.
     */
    final Map<Class<?>, String> globalIds = new HashMap<>();
    /**
     * Keyed by player object, so a new player instance gets separate maps unless values are
     * carried over to it.
     */
    final Map<class_1657, Map<Class<?>, Object>> sessionVars = new HashMap<>();
    final Map<class_1657, Map<Class<?>, Object>> lifetimeVars = new HashMap<>();
    private final Map<Class<?>, Object> clientMapVars = new HashMap<>();
    private final Map<class_5321<class_1937>, Map<Class<?>, Object>> clientWorldVars = new HashMap<>();

    @Override
    public void init() { }
    @Override
    public <T> void register(Class<T> clazz, VarScope scope) {
        constructors.put(clazz, () -> {
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        scopeMap.put(clazz, scope);

        if (scope == VarScope.MAP || scope == VarScope.WORLD) {
            globalIds.put(clazz, clazz.getSimpleName().toLowerCase());
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(class_1936 level, Class<T> clazz, VarScope scope) {
        String id = globalIds.get(clazz);
        if (id == null) throw new IllegalStateException("Not registered: " + clazz);

        if (level instanceof class_3218 serverLevel) {
            // On the server the value lives in saved data keyed by the lower-cased class name (MAP
            // values in the overworld's, for the whole world); a missing entry is built fresh and
            // an existing tag is loaded into a new instance.
            if (scope == VarScope.MAP) serverLevel = serverLevel.method_8503().method_30002();
            // markDirtyAndGet runs on every lookup, calling method_80 on the saved data before
            // returning its instance. That same instance is what method_75 later writes, so
            // callers can change the returned object in place.
            return (T) serverLevel.method_17983().method_17924(
                    new class_18.class_8645<>(() -> new Saved(constructors.get(clazz).get(), clazz), (tag, provider) -> {
                        T inst = (T) constructors.get(clazz).get();
                        ReflectionNBTHandler.load(inst, tag);
                        return new Saved(inst, clazz);
                    }, class_4284.field_19212),
                    id
            ).markDirtyAndGet();
        }

        // Any other class_1937 keeps copies in memory only: one per class for MAP, and one per
        // class per dimension key for WORLD. Each copy is created on first read and replaced by
        // the setClient methods.
        if (level instanceof class_1937 clientLevel) {
            return (T) switch (scope) {
                case MAP -> clientMapVars.computeIfAbsent(clazz, c -> constructors.get(c).get());
                case WORLD -> {
                    class_5321<class_1937> dim = clientLevel.method_27983();
                    Map<Class<?>, Object> vars = clientWorldVars.computeIfAbsent(dim, k -> new HashMap<>());
                    yield vars.computeIfAbsent(clazz, c -> constructors.get(c).get());
                }
                // Player scopes are not stored per level and are rejected here.
                default -> throw new IllegalStateException("Invalid scope on client: " + scope);
            };
        }

        throw new IllegalStateException("Invalid level on client");
    }
    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(class_1657 player, Class<T> clazz, VarScope scope) {
        // The scope picks the map. The player's map and the value are both created on first
        // access, so the first PLAYER_SESSION get makes an empty map and one default instance. For
        // an unregistered class constructors.get returns null and the call fails.
        Map<Class<?>, Object> playerVars = switch (scope) {
            case PLAYER_SESSION -> sessionVars.computeIfAbsent(player, p -> new HashMap<>());
            case PLAYER_LIFETIME -> lifetimeVars.computeIfAbsent(player, p -> new HashMap<>());
            default -> throw new IllegalStateException("Invalid scope for player vars: " + scope);
        };

        return (T) playerVars.computeIfAbsent(clazz, c -> constructors.get(c).get());
    }
    @Override
    public void setClientMapVar(Class<?> clazz, Object value) {
        clientMapVars.put(clazz, value);
    }
    @Override
    public void setClientWorldVar(class_5321<class_1937> dimension, Class<?> clazz, Object value) {
        clientWorldVars.computeIfAbsent(dimension, d -> new HashMap<>()).put(clazz, value);
    }

    @Override
    public VarScope getScope(Class<?> clazz) {
        return scopeMap.get(clazz);
    }

    @Override
    public void sync(class_1936 level) {
        // Only server levels are read from saved data here; any other level makes this do nothing.
        if (!(level instanceof class_3218 serverLevel)) return;

        for (var entry : globalIds.entrySet()) {
            Class<?> clazz = entry.getKey();

            try {
                VarScope scope = scopeMap.get(clazz);
                if (!(scope == VarScope.MAP || scope == VarScope.WORLD)) continue;

                // Récupère la variable (créée si nécessaire)
                Object variable = get(serverLevel, clazz, scope);

                // Génère le tag NBT
                class_2487 tag = ReflectionNBTHandler.save(variable);

                // Envoie le paquet aux clients (WORLD : seulement à ceux de ce niveau)
                SavedDataSyncPacket packet = new SavedDataSyncPacket(clazz, tag);
                // WORLD values differ per level, so they go only to this level's players. A MAP
                // value comes from the same saved data whatever the level, so it goes to all
                // players.
                if (scope == VarScope.WORLD) serverLevel.method_18456().forEach(p -> ModMessages.sendToPlayer(p, packet));
                else ModMessages.sendToAll(packet);
            } catch (Exception e) {
                // A failure for one class is logged and the loop moves on to the next class.
                System.err.println("[FabricObliviousVariables] Failed to sync var: " + clazz.getName());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sync(class_1657 player) {
        // Only lifetime vars are sent; session vars are not sent here, and a player with no
        // lifetime map gets nothing.
        if (!(player instanceof class_3222 serverPlayer)) return;

        Map<Class<?>, Object> lifetime = lifetimeVars.get(player);
        if (lifetime == null) return;

        for (var entry : lifetime.entrySet()) {
            try {
                Class<?> clazz = entry.getKey();
                Object variable = entry.getValue();

                // Génère le tag NBT
                class_2487 tag = ReflectionNBTHandler.save(variable);

                // Envoie le paquet au client
                ModMessages.sendToPlayer(serverPlayer, new PlayerVariablesSyncPacket(clazz, tag));
            } catch (Exception e) {
                System.err.println("[FabricObliviousVariables] Failed to sync player var: " + entry.getKey().getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps one variable instance as saved data; method_75 ignores the incoming tag and returns
     * the tag built from the instance.
     */
    private static class Saved extends class_18 {
        private final Object data;
        private final Class<?> clazz;

        public Saved(Object data, Class<?> clazz) {
            this.data = data;
            this.clazz = clazz;
        }

        public Object markDirtyAndGet() {
            method_80();
            return data;
        }

        @NotNull
        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 provider) {
            return ReflectionNBTHandler.save(data);
        }
    }
}
