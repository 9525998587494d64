/*
 * Ties the lifecycle of FabricObliviousVariables values to server events. Lifetime values are
 * loaded on join and sent to the player, saved and dropped on disconnect, and copied into the new
 * player object on respawn. All values are sent again after a respawn and after a change of level.
 * These listeners reach the platform maps directly, so ObliviousVariables.impl must be a
 * FabricObliviousVariables before any of them fire, and each register call adds another set of
 * listeners.
 */
package net.selreren.api.fabric.network.variables;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.selreren.api.fabric.data.PlayerDataStorage;
import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class FabricObliviousVariablesRuntimeEvents {

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            FabricObliviousVariables impl = (FabricObliviousVariables) ObliviousVariables.impl;

            // Charger les variables lifetime du player
            Map<Class<?>, Object> loaded = PlayerDataStorage.load(player, impl.constructors);
            // An empty load stores no map, leaving get to create one on first access.
            if (!loaded.isEmpty()) {
                impl.lifetimeVars.put(player, loaded);
            }

            // Sync PLAYER + MAP + WORLD
            syncAllVarsToPlayer(player);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            FabricObliviousVariables impl = (FabricObliviousVariables) ObliviousVariables.impl;

            // The player's values leave memory with the player; lifetime vars are persisted first.
            Map<Class<?>, Object> vars = impl.lifetimeVars.remove(player);
            // Session vars are dropped without saving.
            impl.sessionVars.remove(player);
            // A player with no lifetime map, or an empty one, writes nothing.
            if (vars != null && !vars.isEmpty()) {
                PlayerDataStorage.save(player, vars, impl.constructors);
            }
        });

        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // On respawn the player object is replaced, so lifetime vars must be carried over to
            // the new instance; the old player's values are then released.
            clonePlayerVars(oldPlayer, newPlayer);
            FabricObliviousVariables impl = (FabricObliviousVariables) ObliviousVariables.impl;
            // Session vars are not copied, so a respawned player starts with fresh ones.
            impl.lifetimeVars.remove(oldPlayer);
            impl.sessionVars.remove(oldPlayer);
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            syncAllVarsToPlayer(newPlayer);
        });

        // WORLD values go only to the players of their level, so the new level's are sent.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            syncAllVarsToPlayer(player);
        });
    }

    // ---------- HELPERS ----------
    private static void clonePlayerVars(class_3222 oldPlayer, class_3222 newPlayer) {
        // Copies through an NBT round trip into fresh instances, so the new player never shares
        // objects with the old one. For example, a lifetime map holding two classes yields two new
        // instances loaded from the old ones' tags.
        FabricObliviousVariables impl = (FabricObliviousVariables) ObliviousVariables.impl;

        Map<Class<?>, Object> oldLifetime = impl.lifetimeVars.get(oldPlayer);
        if (oldLifetime == null) return;

        Map<Class<?>, Object> newLifetime = impl.lifetimeVars.computeIfAbsent(newPlayer, p -> new HashMap<>());
        for (var entry : oldLifetime.entrySet()) {
            try {
                Object oldData = entry.getValue();
                Object newData = impl.constructors.get(entry.getKey()).get();
                class_2487 tag = ReflectionNBTHandler.save(oldData);
                ReflectionNBTHandler.load(newData, tag);
                newLifetime.put(entry.getKey(), newData);
            } catch (Exception e) {
                // A class that fails to copy is skipped, and the new player gets a default
                // instance on its next get.
                e.printStackTrace();
            }
        }
    }

    private static void syncAllVarsToPlayer(class_3222 player) {
        // Sends lifetime values first, then every MAP and WORLD class read against the player's
        // current level. If that level is a class_3218, a WORLD value is that level's own and a
        // MAP value is the shared one.
        FabricObliviousVariables impl = (FabricObliviousVariables) ObliviousVariables.impl;

        // PLAYER vars
        Map<Class<?>, Object> lifetime = impl.lifetimeVars.get(player);
        if (lifetime != null) {
            for (var varEntry : lifetime.entrySet()) {
                try {
                    class_2487 tag = ReflectionNBTHandler.save(varEntry.getValue());
                    ModMessages.sendToPlayer(player, new PlayerVariablesSyncPacket(varEntry.getKey(), tag));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // MAP / WORLD vars
        for (Class<?> clazz : impl.globalIds.keySet()) {
            try {
                VarScope scope = impl.scopeMap.get(clazz);
                // Each class is read through get, which creates and stores a missing value before
                // it is sent.
                Object variable = impl.get(player.method_37908(), clazz, scope);
                class_2487 tag = ReflectionNBTHandler.save(variable);
                ModMessages.sendToPlayer(player, new SavedDataSyncPacket(clazz, tag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
