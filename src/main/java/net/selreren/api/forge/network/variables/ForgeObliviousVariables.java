/*
 * register must run for a class before get or sync touch it, because both look up its constructor,
 * storage id or capability in the maps that register fills. get dispatches on scope and side, and
 * creates instances through the stored no-arg constructor whenever nothing exists yet. Both sync
 * methods serialise the current values with ReflectionNBTHandler and push them to clients as
 * packets. setClientMapVar and setClientWorldVar fill the client maps, which both get methods read
 * back.
 */
package net.selreren.api.forge.network.variables;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

/**
 * Forge backing for ObliviousVariables, keyed by the class's binary name. PLAYER_LIFETIME values
 * live in player capabilities. MAP and WORLD values live in server SavedData (MAP in the
 * overworld's), or in the client maps below on the client. PLAYER_SESSION values are built fresh
 * on every get.
 */
public class ForgeObliviousVariables implements ObliviousVariables.IPlatform {

    /**
     * Maps binary class name to SavedData id, for MAP and WORLD classes only; the id is the
     * lower-cased simple name, e.g. a.b.TeamData -> "teamdata". Package-visible so the runtime
     * event listeners can iterate it.
     */
    final Map<String, String> globalIds = new HashMap<>();
    /**
     * Maps binary class name to its player capability, for PLAYER_LIFETIME classes only; the
     * runtime listeners read it to attach and copy capabilities.
     */
    final Map<String, Capability<?>> playerCaps = new HashMap<>();
    /**
     * Factories that call each class's no-arg constructor; a reflection failure shows up only when
     * a factory is invoked, wrapped in a RuntimeException.
     */
    final Map<String, Supplier<?>> constructors = new HashMap<>();
    /**
     * Holds the scope of every registered class, whatever its scope; getScope returns null for a
     * class that was never registered.
     */
    private final Map<String, VarScope> scopeMap = new HashMap<>();

    private final Map<String, Object> clientMapVars = new HashMap<>();
    private final Map<String, Object> clientWorldVars = new HashMap<>();

    /**
     * Finds a companion token class by naming convention, a.b.Stats -> a.b.generated.StatsToken,
     * builds it with its no-arg constructor and hands it to CapabilityManager to resolve the
     * capability. Any failure becomes an IllegalStateException, so register fails for that class.
     */
    @SuppressWarnings("unchecked")
    private static <T> Capability<T> getCapabilityFromGeneratedToken(Class<T> clazz) {
        try {
            Class<?> tokenClass = Class.forName(
                    clazz.getPackageName() + ".generated." + clazz.getSimpleName() + "Token");
            CapabilityToken<T> token = (CapabilityToken<T>) tokenClass.getDeclaredConstructor().newInstance();
            return CapabilityManager.get(token);
        } catch (Exception e) {
            throw new IllegalStateException("CapabilityToken not found or instantiation failed for: " + clazz.getName(), e);
        }
    }


    @Override
    public void init() {

    }


    @Override
    public <T> void register(Class<T> clazz, VarScope scope) {

        String name = clazz.getName();
        constructors.put(name, () -> {
            try { return clazz.getDeclaredConstructor().newInstance(); }
            catch (Exception e) { throw new RuntimeException(e); }
        });
        scopeMap.put(name, scope);
        // PLAYER_SESSION has no case here, so such classes get only a constructor and a scope
        // entry.
        switch (scope) {
            case PLAYER_LIFETIME -> {
                Capability<T> cap = getCapabilityFromGeneratedToken(clazz);
                playerCaps.put(name, cap);
            }
            case MAP, WORLD -> globalIds.put(name, clazz.getSimpleName().toLowerCase());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(LevelAccessor level, Class<T> clazz, VarScope scope) {
        String name = clazz.getName();
        String id = globalIds.get(name);

        if (scope == VarScope.MAP || scope == VarScope.WORLD) {
            if (level instanceof ServerLevel server) {
                // WORLD uses the storage of the given level, so the value is per dimension on the
                // server; MAP uses the overworld's, one value for the whole world.
                if (scope == VarScope.MAP) server = server.getServer().overworld();
                // computeIfAbsent returns the wrapper already stored or loaded under id. If
                // nothing is saved, the first factory wraps a fresh instance; if a saved tag
                // exists, the second builds an instance and fills it from that tag.
                SavedWrapper wrapper = (SavedWrapper)server.getDataStorage().computeIfAbsent(
                        new SavedData.Factory<>(() -> new SavedWrapper(constructors.get(name).get(), clazz),
                                (tag, provider) -> {
                                    T inst = (T) constructors.get(name).get();
                                    SavedWrapper sw = new SavedWrapper(inst, clazz);
                                    sw.loadFromTag(tag);
                                    return sw;
                                }, null),
                        id
                );
                return (T) wrapper.get();
            } else {
                // CLIENT SIDE
                if (scope == VarScope.MAP) {
                    // On the client, MAP reads use the bare class name; WORLD reads use the
                    // "name@dimension" key that setClientWorldVar stores under.
                    return (T) clientMapVars.computeIfAbsent(name, k -> constructors.get(k).get());
                } else {
                    // Keys look like "a.b.Stats@minecraft:the_nether", so each dimension keeps its
                    // own client copy; the level must be a Level, or the cast fails.
                    return (T) clientWorldVars.computeIfAbsent(name + "@" + ((Level) level).dimension().location(), k -> constructors.get(name).get());
                }
            }
        } else if (scope == VarScope.PLAYER_SESSION) {
            // A new instance on every call, so nothing written to a PLAYER_SESSION value is kept
            // between calls.
            return (T) constructors.get(name).get();
        } else {
            // For PLAYER_LIFETIME the level argument must in fact be a Player, or the cast throws
            // ClassCastException; a player without the capability gives IllegalStateException.
            Capability<T> cap = (Capability<T>) playerCaps.get(name);
            return ((Player) (Object) level).getCapability(cap)
                    .orElseThrow(() -> new IllegalStateException("Missing cap: " + clazz));
        }
    }
    @Override
    public void setClientMapVar(Class<?> clazz, Object value) {
        clientMapVars.put(clazz.getName(), value);
    }

    @Override
    public void setClientWorldVar(ResourceKey<Level> dimension, Class<?> clazz, Object value) {
        clientWorldVars.put(clazz.getName() + "@" + dimension.location(), value);
    }

    /**
     * Same dispatch as the level-based get, but the side comes from the player's level.
     * Client-side MAP and WORLD reads use the client maps, while server-side ones go through the
     * level's saved data.
     */
    @Override
    public <T> T get(Player player, Class<T> clazz, VarScope scope) {
        String name = clazz.getName();

        // CLIENT SIDE handling for MAP and WORLD
        if (player.level().isClientSide()) {
            if (scope == VarScope.MAP) {
                return (T) clientMapVars.computeIfAbsent(name, k -> constructors.get(k).get());
            } else if (scope == VarScope.WORLD) {
                return (T) clientWorldVars.computeIfAbsent(name + "@" + player.level().dimension().location(), k -> constructors.get(name).get());
            }
        }
        // On the server, MAP and WORLD values live in saved data, reached through the player's level.
        if (scope == VarScope.MAP || scope == VarScope.WORLD) return get(player.level(), clazz, scope);

        // SERVER or client fallback
        if (scope == VarScope.PLAYER_SESSION) {
            return (T) constructors.get(name).get();
        } else {
            Capability<T> cap = (Capability<T>) playerCaps.get(name);
            return player.getCapability(cap).orElseThrow(() -> new IllegalStateException("Missing cap: " + clazz));
        }
    }


    @Override
    public void sync(LevelAccessor level) {
        // Only a server level has saved data to read and players to send to; on the client this
        // does nothing.
        if (!(level instanceof ServerLevel server)) return;

        for (String name : globalIds.keySet()) {
            try {
                Class<?> clazz = Class.forName(name);
                VarScope scope = scopeMap.get(name);
                if (scope != VarScope.MAP && scope != VarScope.WORLD) continue;

                String id = globalIds.get(name);
                ServerLevel storage = scope == VarScope.MAP ? server.getServer().overworld() : server;
                // Unlike computeIfAbsent, get returns null when no data exists under id yet; data
                // that does exist is marked dirty so the next world save writes it.
                SavedWrapper wrapper = (SavedWrapper)storage.getDataStorage().get(
                        new SavedData.Factory<>(() -> new SavedWrapper(constructors.get(name).get(), clazz),
                                (tag, provider) -> {
                                    Object inst = constructors.get(name).get();
                                    SavedWrapper sw = new SavedWrapper(inst, clazz);
                                    sw.loadFromTag(tag);
                                    return sw;
                                }, null),
                        id
                );
                if (wrapper != null) wrapper.setDirty();

                // This get call creates the saved data if it was missing, so every MAP and WORLD
                // class is sent even when nothing had been stored before.
                CompoundTag tag = ReflectionNBTHandler.save(get(server, clazz, scope));

                // A WORLD value goes only to the players of its level, who keep it for their dimension.
                SavedDataSyncPacket packet = new SavedDataSyncPacket(clazz, tag);
                if (scope == VarScope.WORLD) server.players().forEach(p -> ModMessages.sendToPlayer(p, packet));
                else ModMessages.sendToAll(packet);
            } catch (Exception e) {
                // An error in one class is logged and the loop moves on to the next class.
                System.err.println("[ObliviousVariables] Sync failed for " + name);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void sync(Player player) {
        // Only server players are synced. One packet is sent per PLAYER_LIFETIME class, and a
        // failure for one class does not stop the others.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        for (String name : playerCaps.keySet()) {
            try {
                Class<?> clazz = Class.forName(name);
                CompoundTag tag = ReflectionNBTHandler.save(get(player, clazz, VarScope.PLAYER_LIFETIME));
                ModMessages.sendToPlayer(serverPlayer, new PlayerVariablesSyncPacket(clazz, tag));
            } catch (Exception e) {
                System.err.println("[ObliviousVariables] Player sync failed for " + name);
                e.printStackTrace();
            }
        }
    }

    @Override
    public VarScope getScope(Class<?> clazz) {
        return scopeMap.get(clazz.getName());
    }


    // --- Capability provider attached to players ---
    static class PlayerCapProvider<T> implements ICapabilitySerializable<CompoundTag> {
        private final Capability<T> cap;
        private final LazyOptional<T> data;

        /**
         * The value is built by the constructor factory the first time the capability is resolved,
         * and LazyOptional keeps that one instance afterwards.
         */
        public PlayerCapProvider(Class<?> clazz, Capability<T> cap, Supplier<?> constructor) {
            this.cap = cap;
            this.data = LazyOptional.of(() -> (T) constructor.get());
        }

        @Override
        public <U> LazyOptional<U> getCapability(Capability<U> cap, Direction side) {
            // Answers only for its own capability, on any side; any other capability gets an empty
            // optional.
            return cap == this.cap ? data.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider holderLookup) {
            return ReflectionNBTHandler.save(data.orElse(null));
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider holderLookup, CompoundTag nbt) {
            // Loads into the same instance that getCapability hands out, so callers read the
            // restored fields.
            ReflectionNBTHandler.load(data.orElse(null), nbt);
        }
    }

    /**
     * Adapts any variable object to SavedData. As a non-static inner class, it can only be created
     * through an enclosing ForgeObliviousVariables instance.
     */
    public class SavedWrapper extends SavedData {
        private final Object data;
        private final Class<?> clazz;

        public SavedWrapper(Object data, Class<?> clazz) {
            this.data = data;
            this.clazz = clazz;
        }

        public Object get() {
            return data;
        }

        public void markDirty() {
            this.setDirty();
        }

        @Override
        public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.Provider provider) {
            // The tag passed in is not used; a fresh tag from ReflectionNBTHandler is returned
            // instead.
            return ReflectionNBTHandler.save(data);
        }

        public void loadFromTag(CompoundTag tag) {
            ReflectionNBTHandler.load(data, tag);
            // Marks the data dirty right after loading, so the loaded value is written back on the
            // next save.
            this.setDirty();
        }
    }
}
