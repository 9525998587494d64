// Stand-in for Minecraft's DimensionDataStorage (intermediary class_26): a level's saved data by id, read from and written to <id>.dat files.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() { };

    private final Map<String, class_18> cache = new LinkedHashMap<>();
    private final Path dataFolder;

    public class_26(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String id) {
        class_18 data = cache.get(id);
        if (data == null) {
            Path file = dataFolder.resolve(id + ".dat");
            try {
                // Reads the file without data fixing and with an empty registry lookup, and a
                // failed read throws; the game upgrades old data, and on a load error it logs and
                // builds new data.
                data = Files.exists(file)
                        ? factory.deserializer().apply(class_2507.method_30613(file, class_2505.method_53898()).method_10562("data"), REGISTRIES)
                        : factory.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read saved data " + file, e);
            }
            cache.put(id, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry. */
    public void method_125() {
        for (Map.Entry<String, class_18> entry : cache.entrySet()) {
            class_18 data = entry.getValue();
            if (!data.method_79()) continue;
            class_2487 root = new class_2487();
            // Writes no DataVersion beside "data", unlike the game.
            root.method_10566("data", data.method_75(new class_2487(), REGISTRIES));
            try {
                Files.createDirectories(dataFolder);
                class_2507.method_30614(root, dataFolder.resolve(entry.getKey() + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not save data " + entry.getKey(), e);
            }
            data.method_78(false);
        }
    }
}
