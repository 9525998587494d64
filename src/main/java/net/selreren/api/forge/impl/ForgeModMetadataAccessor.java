/*
 * Answers questions about loaded mods from Forge's loading mod list: which mod owns a Java
 * package, and which dependencies a mod declares. resolveModId scans the mod files for the
 * package's directory. getDeclaredDependencies finds one mod's file and feeds its
 * META-INF/mods.toml through a line-based parser instead of a TOML library.
 */
package net.selreren.api.forge.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.selreren.api.interfaces.ModDependency;
import net.selreren.api.interfaces.ModMetadataAccessor;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class ForgeModMetadataAccessor implements ModMetadataAccessor {

    /**
     * Captured once, when the class is initialised, and shared by all instances.
     */
    private static final List<ModFileInfo> modFiles = LoadingModList.get().getModFiles();

    @Override
    public String resolveModId(String packageName) {
        // The package becomes path segments, e.g. "a.b.c" -> ["a","b","c"], so findResource looks
        // for the a/b/c directory inside each mod file.
        String[] components = packageName.split("\\.");

        for (ModFileInfo mfi : modFiles) {
            if (mfi.getMods().isEmpty()) continue;

            Path path = mfi.getFile().findResource(components);
            if (path != null && Files.exists(path)) {
                // The first matching file in list order wins, and a file that declares several
                // mods reports only its first mod's id.
                return mfi.getMods().get(0).getModId();
            }
        }

        return "[unknown]";
    }

    @Override
    public List<ModDependency> getDeclaredDependencies(String modId) {
        ModFileInfo file = LoadingModList.get().getModFileById(modId);
        if (file == null || file.getFile() == null)
            return List.of();

        Path tomlPath = file.getFile().findResource("META-INF/mods.toml");
        if (tomlPath == null || !Files.exists(tomlPath))
            return List.of();

        try (BufferedReader reader = Files.newBufferedReader(tomlPath)) {
            return parseModsToml(reader, modId);
        } catch (IOException e) {
            return List.of();
        }
    }

    /**
     * Collects the dependency blocks whose header contains currentModId. A block opens at such a
     * header and takes its modId and versionRange lines. It closes at the next "[[" header or at
     * end of input, and is added only if both values were found. A value is the text after the
     * first "=", trimmed, with quotes removed: versionRange = "[1.0,)" gives [1.0,).
     */
    private List<ModDependency> parseModsToml(BufferedReader reader, String currentModId) throws IOException {
        List<ModDependency> result = new ArrayList<>();
        String line;
        boolean insideDeps = false;
        String depModId = null;
        String version = null;

        while ((line = reader.readLine()) != null) {
            line = line.trim();

            if (line.startsWith("[[dependencies.") && line.contains(currentModId)) {
                // A following dependency block ends the previous one, which is kept.
                if (insideDeps && depModId != null && version != null) {
                    result.add(new ModDependency(depModId, version));
                }
                insideDeps = true;
                depModId = null;
                version = null;
                continue;
            }

            if (insideDeps) {
                if (line.startsWith("modId")) {
                    depModId = line.split("=", 2)[1].trim().replace("\"", "");
                } else if (line.startsWith("versionRange")) {
                    version = line.split("=", 2)[1].trim().replace("\"", "");
                } else if (line.startsWith("[[")) {
                    if (depModId != null && version != null) {
                        result.add(new ModDependency(depModId, version));
                    }
                    insideDeps = false;
                }
            }
        }

        if (insideDeps && depModId != null && version != null) {
            result.add(new ModDependency(depModId, version));
        }

        return result;
    }

}
