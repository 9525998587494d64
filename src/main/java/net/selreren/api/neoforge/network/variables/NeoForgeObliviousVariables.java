/*
 * Keeps one object per registered class on NeoForge, stored in a scope chosen at registration.
 * register records a reflective no-argument constructor and the scope under the class's full name.
 * For PLAYER_LIFETIME it also builds a player attachment whose codec goes through
 * ReflectionNBTHandler; MAP and WORLD classes get a saved-data id instead. The get methods return
 * a live instance from player attachments, SavedWrapper entries in a server level's data storage,
 * or client caches that setClientMapVar and setClientWorldVar overwrite, and the sync methods send
 * those instances to clients as NBT packets. A class must be registered before get is called for
 * it, since the lookups by name find nothing otherwise.
 */
package net.selreren.api.neoforge.network.variables;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeObliviousVariables implements ObliviousVariables.IPlatform {
    /**
     * register adds attachment types here under the namespace oblivious, each with the lowercased
     * simple class name as its path.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "oblivious");

    // Internal state
    private final Map<String, Supplier<?>> constructors = new HashMap<>();
    /**
     * Scope for each full class name, read by getScope and by sync to choose between overworld
     * storage and the given level's storage.
     */
    private final Map<String, VarScope> scopeMap = new HashMap<>();
    /**
     * Saved-data id for each MAP or WORLD class; package-private so the runtime events class can
     * walk it when it syncs a player.
     */
    final Map<String, String> globalIds = new HashMap<>();
    /**
     * Attachment type for each PLAYER_LIFETIME class, also read directly by the runtime events
     * class.
     */
    final Map<String, AttachmentType<?>> playerAttachments = new HashMap<>();
    
    // Shared Client Caches for Global variables (MAP/WORLD)
    private final Map<String, Object> clientMapVars = new HashMap<>();
    /**
     * Keyed "name@dimension", by setClientWorldVar and by get alike.
     */
    private final Map<String, Object> clientWorldVars = new HashMap<>();

    @Override public void init() {}

    @SuppressWarnings("unchecked")
    @Override
    public <T> void register(Class<T> clazz, VarScope scope) {
        String name = clazz.getName();
        // A class with no no-argument constructor, or one that throws, makes every later instance
        // creation throw a RuntimeException wrapping the cause.
        constructors.put(name, () -> {
            try {
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        scopeMap.put(name, scope);

        switch (scope) {
            case PLAYER_LIFETIME -> {
                // Example: class pkg.Mana gets the id oblivious:mana.
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("oblivious", clazz.getSimpleName().toLowerCase());
                Codec<T> codec = new Codec<>() {
                    @Override public <U> DataResult<U> encode(T input, DynamicOps<U> ops, U prefix) {
                        // Encoding writes the object's fields to a CompoundTag and converts that
                        // tag into the format that ops uses.
                        CompoundTag tag = ReflectionNBTHandler.save(input);
                        return DataResult.success(NbtOps.INSTANCE.convertTo(ops, tag));
                    }
                    @Override public <U> DataResult<Pair<T, U>> decode(DynamicOps<U> ops, U input) {
                        // Decoding reverses this by converting back to NBT and filling a fresh
                        // instance from the tag; the cast assumes the input converts to a compound
                        // tag.
                        CompoundTag tag = (CompoundTag) ops.convertTo(NbtOps.INSTANCE, input);
                        T instance = (T) constructors.get(name).get();
                        ReflectionNBTHandler.load(instance, tag);
                        return DataResult.success(Pair.of(instance, input));
                    }
                };
                // The default supplier lets the attachment create a fresh instance when none is
                // stored yet.
                AttachmentType<T> type = AttachmentType.builder(() -> (T) constructors.get(name).get()).serialize(codec).build();
                ATTACHMENTS.register(id.getPath(), () -> type);
                playerAttachments.put(name, type);
            }
            // MAP and WORLD get the same kind of id; they differ only in which level's storage get
            // and sync use.
            case MAP, WORLD -> globalIds.put(name, clazz.getSimpleName().toLowerCase());
            default -> { }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(LevelAccessor level, Class<T> clazz, VarScope scope) {
        String name = clazz.getName();
        String id = globalIds.get(name);

        return switch (scope) {
            case PLAYER_LIFETIME -> {
                if (level instanceof Player player) {
                    AttachmentType<T> type = (AttachmentType<T>) playerAttachments.get(name);
                    T data = player.getData(type);
                    // A null result is replaced by a stored default instance, so later reads
                    // return that same object.
                    if (data == null) {
                        data = (T) constructors.get(name).get();
                        player.setData(type, data);
                    }
                    yield data;
                }
                throw new IllegalArgumentException("PLAYER_LIFETIME scope requires a Player");
            }
            case MAP, WORLD -> {
                if (level instanceof ServerLevel serverLevel) {
                    // MAP always switches to the overworld, whichever server level was passed in.
                    if (scope == VarScope.MAP) serverLevel = serverLevel.getServer().overworld();
                    // computeIfAbsent reads stored data through the loader lambda, which fills a
                    // fresh instance from the tag, or else creates a default wrapper; the null
                    // fixer type means no data fixing is applied.
                    SavedWrapper<T> wrapper = serverLevel.getDataStorage().computeIfAbsent(
                        new SavedData.Factory<>(
                            () -> new SavedWrapper<>(constructors.get(name).get(), clazz),
                            (tag, provider) -> {
                                T inst = (T) constructors.get(name).get();
                                SavedWrapper<T> sw = new SavedWrapper<>(inst, clazz);
                                sw.loadFromTag(tag);
                                return sw;
                            },
                            null
                        ), id);
                    // WORLD goes through the given level's storage, so each level has its own
                    // copy; MAP through the overworld's, one copy for the whole world.
                    yield wrapper.get();
                } else {
                    // Any level that is not a server level takes this client branch, and the cast
                    // below assumes it is a Level.
                    Map<String, Object> cache = (scope == VarScope.MAP) ? clientMapVars : clientWorldVars;
                    // Example: WORLD for pkg.Mana in minecraft:the_nether uses the key
                    // pkg.Mana@minecraft:the_nether, the same form setClientWorldVar writes.
                    String key = (scope == VarScope.MAP) ? name : name + "@" + ((Level) level).dimension().location();
                    // A missing entry is filled with a default instance, so a read before any sync
                    // returns default values.
                    yield (T) cache.computeIfAbsent(key, k -> constructors.get(name).get());
                }
            }
            // PLAYER_SESSION keeps nothing, so each call returns a new default instance.
            case PLAYER_SESSION -> (T) constructors.get(name).get();
            default -> throw new IllegalStateException("Unknown scope: " + scope);
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(Player player, Class<T> clazz, VarScope scope) {
        String name = clazz.getName();
        // On the client, MAP and WORLD are read from the caches with the same keys the level-based
        // get uses.
        if (player.level().isClientSide()) {
            if (scope == VarScope.MAP) return (T) clientMapVars.computeIfAbsent(name, k -> constructors.get(k).get());
            if (scope == VarScope.WORLD) return (T) clientWorldVars.computeIfAbsent(name + "@" + player.level().dimension().location(), k -> constructors.get(name).get());
        }
        
        if (scope == VarScope.PLAYER_SESSION) return (T) constructors.get(name).get();
        if (scope == VarScope.PLAYER_LIFETIME) {
            AttachmentType<T> type = (AttachmentType<T>) playerAttachments.get(name);
            // Unlike the level-based get, this returns getData's result without a null fallback.
            return player.getData(type);
        }
        // The remaining cases, MAP and WORLD on the server, use the player's current level, so
        // WORLD reads that dimension's copy.
        return get(player.level(), clazz, scope);
    }

    @Override
    public void setClientMapVar(Class<?> clazz, Object value) {
        // Later client reads of this MAP class return the received object instead of a default.
        clientMapVars.put(clazz.getName(), value);
    }

    @Override
    public void setClientWorldVar(ResourceKey<Level> dimension, Class<?> clazz, Object value) {
        // Cached under a composite key of class name and dimension
        clientWorldVars.put(clazz.getName() + "@" + dimension.location(), value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sync(LevelAccessor level) {
        if (level instanceof ServerLevel serverLevel) {
            // Only classes that have a saved-data id are visited.
            globalIds.keySet().forEach(name -> {
                try {
                    Class<?> clazz = Class.forName(name);
                    VarScope scope = scopeMap.get(name);
                    if (scope != VarScope.MAP && scope != VarScope.WORLD) return;

                    String id = globalIds.get(name);
                    ServerLevel storage = scope == VarScope.MAP ? serverLevel.getServer().overworld() : serverLevel;
                    // get, unlike computeIfAbsent, gives null when no data exists under the id, so
                    // nothing is created or sent for a variable that was never stored.
                    SavedWrapper<?> wrapper = storage.getDataStorage().get(
                        new SavedData.Factory<SavedWrapper<?>>(
                            () -> new SavedWrapper<>(constructors.get(name).get(), clazz),
                            (tag, provider) -> {
                                Object inst = constructors.get(name).get();
                                SavedWrapper<?> sw = new SavedWrapper<>(inst, clazz);
                                sw.loadFromTag(tag);
                                return sw;
                            },
                            null
                        ), id);
                    if (wrapper != null) {
                        // Marking the wrapper dirty makes the data storage write it on the next
                        // save; MAP packets go to every connected player.
                        wrapper.setDirty();
                        CompoundTag tag = ReflectionNBTHandler.save(wrapper.get());
                        // A WORLD value goes only to the players of its level, who keep it for
                        // their dimension.
                        SavedDataSyncPacket packet = new SavedDataSyncPacket(clazz, tag);
                        if (scope == VarScope.WORLD) serverLevel.players().forEach(p -> ModMessages.sendToPlayer(p, packet));
                        else ModMessages.sendToAll(packet);
                    }
                } catch (Exception e) {
                    // A failure for one class is printed, and the loop moves on to the next class.
                    System.err.println("[ObliviousVariables] Sync failed for " + name);
                    e.printStackTrace();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sync(Player player) {
        // Client-side players are ignored; each PLAYER_LIFETIME variable is sent only to this
        // player.
        if (player instanceof ServerPlayer serverPlayer) {
            playerAttachments.keySet().forEach(name -> {
                try {
                    Class<?> clazz = Class.forName(name);
                    Object data = get(player, clazz, VarScope.PLAYER_LIFETIME);
                    CompoundTag tag = ReflectionNBTHandler.save(data);
                    ModMessages.sendToPlayer(serverPlayer, new PlayerVariablesSyncPacket(clazz, tag));
                } catch (Exception e) {
                    System.err.println("[ObliviousVariables] Player sync failed for " + name);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Returns null for a class that was never registered.
     */
    @Override public VarScope getScope(Class<?> clazz) { return scopeMap.get(clazz.getName()); }

    /**
     * Wraps one variable object as SavedData, so level data storage can keep it under the id from
     * register.
     */
    public static class SavedWrapper<T> extends SavedData {
        private final T data;
        private final Class<?> clazz;
        public SavedWrapper(Object data, Class<?> clazz) { this.data = (T) data; this.clazz = clazz; }
        public T get() { return data; }
        /**
         * The tag argument is ignored, and a new tag built from the object's fields is returned.
         */
        @Override public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) { return ReflectionNBTHandler.save(data); }
        /**
         * The fields are loaded in place and the wrapper is marked dirty, so loaded data is
         * written back on the next save.
         */
        public void loadFromTag(CompoundTag tag) { ReflectionNBTHandler.load(data, tag); setDirty(); }
    }
}
