/*
 * Answers mod-metadata questions from the Fabric loader. resolveModId matches the first segment of
 * a package name, ignoring case, against the ids of all loaded mods. It returns the matching mod's
 * own spelling of the id, or [unknown] if none matches. getDeclaredDependencies turns each
 * declared dependency into a ModDependency whose version range is built from its first requirement
 * only.
 */
package net.selreren.api.fabric.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.version.VersionInterval;
import net.selreren.api.interfaces.ModDependency;
import net.selreren.api.interfaces.ModMetadataAccessor;

public class FabricModMetadataAccessor implements ModMetadataAccessor {
    @Override
    public String resolveModId(String packageName) {
        // Only the first dot-separated segment is compared, so com.example.mod yields com and
        // matches only a mod whose id is com, in any case.
        String guessedNamespace = packageName.split("\\.")[0];
        for (ModContainer container : FabricLoader.getInstance().getAllMods()) {
            if (container.getMetadata().getId().equalsIgnoreCase(guessedNamespace)) {
                return container.getMetadata().getId();
            }
        }
        return "[unknown]";
    }

    @Override
    public List<ModDependency> getDeclaredDependencies(String modId) {
        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(modId);
        // An id the loader does not know gives an immutable empty list.
        if (container.isEmpty()) return List.of();

        ModMetadata metadata = container.get().getMetadata();
        List<ModDependency> result = new ArrayList<>();

        for (net.fabricmc.loader.api.metadata.ModDependency dep : metadata.getDependencies()) {
            String versionRange = dep.getVersionRequirements().stream()
                    .map(requirement -> {
                        VersionInterval interval = requirement.getInterval();
                        // A null interval reads as any version. A dependency with no requirements
                        // also gets * from orElse below.
                        if (interval == null) return "*";
                        // An exact version is written as [x], the form the taint detector reads.
                        if (interval.getMin() != null && interval.getMin().equals(interval.getMax())) return "[" + interval.getMin() + "]";
                        // An exclusive bound uses a strict sign, so an exclusive min of 1.0 gives
                        // >1.0. If both bounds are null, the result is an empty string rather than
                        // *.
                        String lower = interval.getMin() != null ? (interval.isMinInclusive() ? ">=" : ">") + interval.getMin() : "";
                        String upper = interval.getMax() != null ? (interval.isMaxInclusive() ? "<=" : "<") + interval.getMax() : "";
                        // Example: min 1.2 and max 2.0, exclusive, give >=1.2 <2.0; with only a
                        // min the trailing space is trimmed to >=1.2.
                        return (lower + " " + upper).trim();
                    })
                    .findFirst()
                    .orElse("*");

            result.add(new ModDependency(dep.getModId(), versionRange));
        }

        return result;
    }
}
