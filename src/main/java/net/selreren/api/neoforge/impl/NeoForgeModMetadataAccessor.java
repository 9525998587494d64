package net.selreren.api.neoforge.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.selreren.api.interfaces.ModDependency;
import net.selreren.api.interfaces.ModMetadataAccessor;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/**
 * NeoForge-specific implementation of the {@link ModMetadataAccessor}.
 * <p>
 * This class provides a way to dynamically resolve mod IDs based on package names
 * and to fetch the dependencies declared by mods in their {@code mods.toml} files.
 * It is passed to {@link net.selreren.api.v1.mixinsecurity.MixinTaintDetector}
 * to determine the origin of mixins.
 *
 * <strong>Notes on performance:</strong> The current implementation uses simple
 * file scanning and a naive line-by-line TOML parsing.
 */
public class NeoForgeModMetadataAccessor implements ModMetadataAccessor {

    /** Cache of all currently loaded mod files (cheap to retrieve once). */
    private static final List<ModFileInfo> modFiles = LoadingModList.get().getModFiles();

    /**
     * Attempts to resolve a loaded mod ID based on the package path of a class.
     * It does so by checking if the expected resource path (e.g. {@code com/example/mod})
     * exists in any of the loaded mod files.
     *
     * @param packageName The package name to resolve (e.g. {@code com.example.mymod.client})
     * @return The mod ID if found, or {@code "[unknown]"} otherwise
     */
    @Override
    public String resolveModId(String packageName) {
        // Dots become path segments, so "com.example.mod" is looked up as com/example/mod inside
        // each mod file.
        String[] packagePath = packageName.split("\\.");

        // Mod files are scanned in loading order and the first file holding the package wins, so a
        // package shipped by two jars resolves to whichever loads first.
        for (ModFileInfo mfi : modFiles) {
            // Skip mods that do not declare any metadata
            if (mfi.getMods().isEmpty()) continue;

            Path resourcePath = mfi.getFile().findResource(packagePath);
            if (resourcePath != null && Files.exists(resourcePath)) {
                // A file declaring several mods always reports its first mod, even if the package
                // belongs to another one.
                return mfi.getMods().get(0).getModId(); // Return first matching mod ID
            }
        }

        // Callers get this marker, never null, when no loaded file contains the package path.
        return "[unknown]"; // Fallback if no mod matches
    }

    /**
     * Retrieves the list of declared dependencies from a mod's {@code mods.toml}.
     * <p>
     * Currently, this implementation reads the file line by line and manually
     * extracts {@code modId} and {@code versionRange} values from {@code [[dependencies.XYZ]]}
     * blocks.
     *
     * @param modId The ID of the mod to analyze
     * @return A list of {@link ModDependency} entries (empty if unreadable or none)
     */
    @Override
    public List<ModDependency> getDeclaredDependencies(String modId) {
        // Unknown ids and mod entries without a backing file both yield an empty immutable list.
        ModFileInfo file = LoadingModList.get().getModFileById(modId);
        if (file == null || file.getFile() == null) return List.of();

        // Attempt to resolve the location of the mods.toml file in the mod’s resources: the
        // loader-prefixed META-INF/neoforge.mods.toml, else the older META-INF/mods.toml.
        Path tomlPath = file.getFile().findResource("META-INF/neoforge.mods.toml");
        if (tomlPath == null || !Files.exists(tomlPath)) tomlPath = file.getFile().findResource("META-INF/mods.toml");
        // A mod describing itself in any other file reports no dependencies.
        if (tomlPath == null || !Files.exists(tomlPath)) return List.of();

        // Read and parse the file line by line
        try (BufferedReader reader = Files.newBufferedReader(tomlPath)) {
            return parseModsToml(reader, modId);
        } catch (IOException e) {
            // A read error drops any dependencies parsed so far and returns an empty list.
            return List.of(); // Silent failure
        }
    }

    /**
     * Parses the {@code mods.toml} file and extracts dependency blocks.
     * <p>
     * Only handles blocks that are explicitly related to the provided mod ID.
     *
     * @param reader     A reader over the TOML file content
     * @param currentModId The ID of the mod we are inspecting
     * @return A list of {@link ModDependency} objects found in the TOML
     * @throws IOException If the file cannot be read properly
     */
    private List<ModDependency> parseModsToml(BufferedReader reader, String currentModId) throws IOException {
        List<ModDependency> result = new ArrayList<>();

        String line;
        boolean insideDeps = false;
        String depModId = null;
        String versionRange = null;

        // Iterate over each line looking for dependency blocks
        while ((line = reader.readLine()) != null) {
            line = line.trim();

            // Matching is a substring test, so the header line only has to contain the mod id
            // anywhere; an id that is a prefix of another mod's id also matches that mod's blocks.
            if (line.startsWith("[[dependencies." ) && line.contains(currentModId)) {
                // A following dependency block also ends the previous one
                if (insideDeps && depModId != null && versionRange != null) {
                    // An entry is kept only if both modId and versionRange were seen; a block
                    // missing either is dropped without notice.
                    result.add(new ModDependency(depModId, versionRange));
                }
                insideDeps = true;
                depModId = null;
                versionRange = null;
            } else if (insideDeps) {
                if (line.startsWith("modId")) {
                    // The value is everything after the first "=", with quotes stripped; a line
                    // holding only the key and no "=" throws ArrayIndexOutOfBoundsException.
                    depModId = line.split("=", 2)[1].trim().replace("\"", "");
                } else if (line.startsWith("versionRange")) {
                    versionRange = line.split("=", 2)[1].trim().replace("\"", "");
                } else if (line.startsWith("[[")) {
                    // New block started, store previous
                    if (depModId != null && versionRange != null) {
                        // Any other array-of-tables header ends the block, so keys after it are no
                        // longer attributed to the dependency.
                        result.add(new ModDependency(depModId, versionRange));
                    }
                    insideDeps = false;
                }
            }
        }

        // Flush last dependency if the file ends inside a block
        if (insideDeps && depModId != null && versionRange != null) {
            // Without this flush the last block in the file would be lost, since no later header
            // closes it.
            result.add(new ModDependency(depModId, versionRange));
        }

        return result;
    }
}
