/*
 * Sends stored variables to a server player whenever the client may hold stale values, and carries
 * PLAYER_LIFETIME data across when a player entity is replaced. Login, respawn and dimension
 * change all call syncAllVarsToPlayer, which reads the platform's maps directly. Every handler
 * casts ObliviousVariables.impl to NeoForgeObliviousVariables, so any other implementation there
 * makes them throw ClassCastException.
 */
package net.selreren.api.neoforge.network.variables;

import java.util.Map;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "oblivious_core")
public class NeoForgeObliviousVariablesRuntimeEvents {

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncAllVarsToPlayer(player, (NeoForgeObliviousVariables) ObliviousVariables.impl);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncAllVarsToPlayer(player, (NeoForgeObliviousVariables) ObliviousVariables.impl);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncAllVarsToPlayer(player, (NeoForgeObliviousVariables) ObliviousVariables.impl);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Clone fires when a new player entity replaces the old one, such as on respawn; both
        // entities must be server players.
        if (event.getOriginal() instanceof ServerPlayer oldPlayer && event.getEntity() instanceof ServerPlayer newPlayer) {
            NeoForgeObliviousVariables impl = (NeoForgeObliviousVariables) ObliviousVariables.impl;
            for (Map.Entry<String, AttachmentType<?>> entry : impl.playerAttachments.entrySet()) {
                try {
                    // On doit gérer le wildcard AttachmentType<?> correctement
                    AttachmentType<Object> type = (AttachmentType<Object>) entry.getValue();
                    Object oldData = oldPlayer.getData(type);
                    // When the old player has no data for an attachment, the new player keeps its
                    // own default.
                    if (oldData != null) {
                        Object newData = newPlayer.getData(type);
                        if (newData != null) {
                            // When the new player already has an instance, the old fields are
                            // copied into it through an NBT round trip, and the new object stays
                            // in place; otherwise the old object itself is handed over.
                            ReflectionNBTHandler.load(newData, ReflectionNBTHandler.save(oldData));
                        } else {
                            newPlayer.setData(type, oldData);
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void syncAllVarsToPlayer(ServerPlayer player, NeoForgeObliviousVariables impl) {
        // Player variables come first, and any that read as null are skipped.
        impl.playerAttachments.forEach((name, type) -> {
            try {
                Class<?> clazz = Class.forName(name);
                AttachmentType<Object> attachmentType = (AttachmentType<Object>) type;
                Object data = player.getData(attachmentType);
                if (data != null) {
                    CompoundTag tag = ReflectionNBTHandler.save(data);
                    ModMessages.sendToPlayer(player, new PlayerVariablesSyncPacket(clazz, tag));
                }
            } catch (Exception e) { e.printStackTrace(); }
        });

        // Global variables go through the platform get with the player's current level, so WORLD
        // sends that dimension's copy and MAP sends the overworld's. That get creates the saved
        // data if it is absent, unlike sync on a level, which sends only existing data.
        impl.globalIds.forEach((name, id) -> {
            try {
                Class<?> clazz = Class.forName(name);
                VarScope scope = impl.getScope(clazz);
                Object data = impl.get(player.level(), clazz, scope);
                CompoundTag tag = ReflectionNBTHandler.save(data);
                ModMessages.sendToPlayer(player, new SavedDataSyncPacket(clazz, tag));
            } catch (Exception e) { e.printStackTrace(); }
        });
    }
}
