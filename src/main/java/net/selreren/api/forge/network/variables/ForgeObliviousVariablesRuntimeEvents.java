/*
 * Forge-bus listeners that keep PLAYER_LIFETIME values attached to players and push variable state
 * to clients. One provider per registered class is attached to every player entity, and data is
 * copied across player clones. Each server player is sent all player and saved-data values on
 * login, respawn and dimension change. Every listener casts ObliviousVariables.impl to
 * ForgeObliviousVariables, so they rely on ObliviousCoreForge having installed that backend and on
 * register having filled its maps before players appear.
 */
package net.selreren.api.forge.network.variables;

import java.util.Map;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "oblivious_core",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ForgeObliviousVariablesRuntimeEvents {
    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Runs for players on both sides, so client player entities get providers too.
        if (event.getObject() instanceof Player) {
            ForgeObliviousVariables impl = (ForgeObliviousVariables) ObliviousVariables.impl;

            for (Map.Entry<String, Capability<?>> entry : impl.playerCaps.entrySet()) {
                String name = entry.getKey();
                try {
                    Class<?> clazz = Class.forName(name);
                    // Keyed by obliviouscore plus the lower-cased simple name, e.g. a.b.Stats ->
                    // obliviouscore:stats; each provider builds its value from the class's stored
                    // constructor.
                    event.addCapability(
                            ResourceLocation.fromNamespaceAndPath("obliviouscore", clazz.getSimpleName().toLowerCase()),
                            new ForgeObliviousVariables.PlayerCapProvider<>(clazz, entry.getValue(), impl.constructors.get(name))
                    );
                } catch (ClassNotFoundException e) {
                    // A class that does not load is skipped after printing its stack trace.
                    e.printStackTrace();
                }
            }
        }
    }
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) throws ClassNotFoundException {
        if (event.getEntity() instanceof ServerPlayer player) {
            ForgeObliviousVariables impl = (ForgeObliviousVariables) ObliviousVariables.impl;
            syncAllVarsToPlayer(player, impl);
        }
    }
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) throws ClassNotFoundException {
        if (event.getEntity() instanceof ServerPlayer player) {
            ForgeObliviousVariables impl = (ForgeObliviousVariables) ObliviousVariables.impl;
            syncAllVarsToPlayer(player, impl);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) throws ClassNotFoundException {
        if (event.getEntity() instanceof ServerPlayer player) {
            ForgeObliviousVariables impl = (ForgeObliviousVariables) ObliviousVariables.impl;
                syncAllVarsToPlayer(player, impl);
        }
    }

    /**
     * Fires when Forge replaces a player entity, such as on respawn. Every PLAYER_LIFETIME value
     * is copied from the old entity to the new one through an NBT round trip.
     */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        ForgeObliviousVariables impl = (ForgeObliviousVariables) ObliviousVariables.impl;
        // The original player's capabilities are already invalidated; they are revived for the
        // copy and invalidated again after it.
        event.getOriginal().reviveCaps();

        for (Map.Entry<String, Capability<?>> entry : impl.playerCaps.entrySet()) {
            try {
                // Only checks that the class loads; a failure skips this entry.
                Class.forName(entry.getKey());
                Capability<Object> cap = (Capability<Object>) entry.getValue();

                // If either entity lacks the capability, nothing is copied for it.
                event.getOriginal().getCapability(cap).ifPresent(oldData -> {
                    event.getEntity().getCapability(cap).ifPresent(newData -> {
                        // Copy NBT from old player capability to new one
                        CompoundTag tag = ReflectionNBTHandler.save(oldData);
                        ReflectionNBTHandler.load(newData, tag);
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the original to its invalidated state once copying is done.
        event.getOriginal().invalidateCaps();
    }


    /**
     * Sends one packet per PLAYER_LIFETIME capability the player has, then one per MAP or WORLD
     * class. Saved-data values are read from the player's current level, so after a dimension
     * change the WORLD values are those of the new dimension. Failures are logged per class.
     */
    private static void syncAllVarsToPlayer(ServerPlayer player, ForgeObliviousVariables impl) {
        // Sync PLAYER_LIFETIME vars (capabilities)
        for (Map.Entry<String, Capability<?>> capEntry : impl.playerCaps.entrySet()) {
            try {
                Class<?> clazz = Class.forName(capEntry.getKey());
                Capability<Object> cap = (Capability<Object>) capEntry.getValue();
                player.getCapability(cap).ifPresent(data -> {
                    CompoundTag varTag = ReflectionNBTHandler.save(data);
                    ModMessages.sendToPlayer(player, new PlayerVariablesSyncPacket(clazz, varTag));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sync MAP + WORLD vars (SavedData) to this player
        for (String name : impl.globalIds.keySet()) {
            try {
                Class<?> clazz = Class.forName(name);
                VarScope scope = impl.getScope(clazz);
                // A ServerPlayer's level is a ServerLevel, so impl.get creates any missing saved
                // data and every registered MAP and WORLD class is sent.
                CompoundTag tag = ReflectionNBTHandler.save(impl.get(player.level(), clazz, scope));
                ModMessages.sendToPlayer(player, new SavedDataSyncPacket(clazz, tag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
