/*
 * Stores each player's variable objects in a single compressed NBT file under gameDir/playerdata,
 * named from the player's method_5667 value plus .dat. save puts one sub-compound per variable in
 * the file, keyed by the class's getName(). load rebuilds objects from the constructors map.
 * ReflectionNBTHandler converts between objects and compounds in both directions. Both methods log
 * I/O failures to stderr instead of throwing.
 */
package net.selreren.api.fabric.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;

public class PlayerDataStorage {
    /**
     * The path is resolved once, when the class is loaded.
     */
    private static final Path PLAYER_DATA_DIR = FabricLoader.getInstance().getGameDir().resolve("playerdata");

    public static void save(class_1657 player, Map<Class<?>, Object> vars, Map<Class<?>, Supplier<?>> constructors) {
        // A null or empty map writes nothing, so any file saved earlier for this player stays as
        // it was.
        if (vars == null || vars.isEmpty()) {
            return;
        }

        class_2487 root = new class_2487();
        for (Map.Entry<Class<?>, Object> entry : vars.entrySet()) {
            class_2487 tag = ReflectionNBTHandler.save(entry.getValue());
            // The key is the binary class name, so a nested class Outer.Inner in package a is
            // stored as a.Outer$Inner.
            root.method_10566(entry.getKey().getName(), tag);
        }

        try {
            // Creates the directory on first save; if it already exists, nothing happens.
            Files.createDirectories(PLAYER_DATA_DIR);
            Path path = PLAYER_DATA_DIR.resolve(player.method_5667().toString() + ".dat");
            // The whole file is rewritten with only the entries in vars, so a class missing from
            // this save is dropped from the file.
            class_2507.method_30614(root, path);
        } catch (IOException e) {
            System.err.println("[PlayerDataStorage] Failed to save player vars for " + player.method_5477().getString());
            e.printStackTrace();
        }
    }

    public static Map<Class<?>, Object> load(class_1657 player, Map<Class<?>, Supplier<?>> constructors) {
        Path path = PLAYER_DATA_DIR.resolve(player.method_5667().toString() + ".dat");
        // A player with no file gets an empty mutable map, not null.
        if (!Files.exists(path)) {
            return new HashMap<>();
        }

        Map<Class<?>, Object> vars = new HashMap<>();
        try {
            class_2487 root = class_2507.method_30613(path, class_2505.method_53898());
            // The loop runs over the registered constructors, not over the file's keys. File
            // entries with no registered class are ignored, and registered classes missing from
            // the file are left out of the result.
            for (Map.Entry<Class<?>, Supplier<?>> entry : constructors.entrySet()) {
                String key = entry.getKey().getName();
                if (root.method_10545(key)) {
                    Object inst = entry.getValue().get();
                    ReflectionNBTHandler.load(inst, root.method_10562(key));
                    vars.put(entry.getKey(), inst);
                }
            }
        } catch (IOException e) {
            System.err.println("[PlayerDataStorage] Failed to load player vars for " + player.method_5477().getString());
            e.printStackTrace();
        }

        return vars;
    }
}
