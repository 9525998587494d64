/*
 * Watches Mixin as it applies mixins and flags any mod other than the core that targets classes
 * under net.selreren.api without pinning the core to an exact version. initialize stores the
 * metadata accessor and adds an instance to the active transformer's extension lists by
 * reflection. preApply then runs for each target class: it reads the mixins recorded on its
 * ClassInfo through a reflected getter, groups the offending ones by mod id, records those ids and
 * logs them. Under CRASH it also writes a JSON report and throws. The enforce level is read once
 * from a system property when the class loads.
 */
package net.selreren.api.v1.mixinsecurity;

import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.selreren.api.interfaces.ModDependency;
import net.selreren.api.interfaces.ModMetadataAccessor;

import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.ext.Extensions;
import org.spongepowered.asm.mixin.transformer.ext.IExtension;
import org.spongepowered.asm.mixin.transformer.ext.ITargetClassContext;

public class MixinTaintDetector implements IExtension {
    private static final Logger LOGGER = LoggerFactory.getLogger("ObliviousCore-MixinTaintDetector");
    /**
     * Matching uses startsWith, so any class whose name begins with this string counts, including
     * packages that merely share the prefix.
     */
    private static final List<String> TARGET_PREFIXES = List.of("net.selreren.api");
    private static final String CORE_MOD_ID = "oblivious_core";
    /**
     * Mods in this set are skipped entirely, whatever their dependencies declare.
     */
    private static final Collection<String> MOD_ID_WHITELIST = Set.of(CORE_MOD_ID);
    /**
     * Shared across preApply calls and only ever grows. While it is empty, the next offending
     * class also logs the one-time tainted error.
     */
    private static final Set<String> TAINTING_MODS = ConcurrentHashMap.newKeySet();
    /**
     * Stays null when the reflective lookup fails, in which case getPotentialMixinsForClass
     * returns an empty set and nothing is flagged.
     */
    private static final MethodHandle GET_MIXINS_ON_CLASS_INFO;

    public enum EnforceLevel {
        IGNORE, WARN, CRASH
    }

    private static final EnforceLevel DEFAULT_ENFORCE_LEVEL = EnforceLevel.WARN;
    public static final EnforceLevel ENFORCE_LEVEL;
    private static ModMetadataAccessor METADATA;

    static {
        MethodHandle handle = null;
        try {
            Field mixinsField = ClassInfo.class.getDeclaredField("mixins");
            mixinsField.setAccessible(true);
            // The getter is typed as (ClassInfo)Set because invokeExact below requires that exact
            // signature.
            handle = MethodHandles.publicLookup()
                .unreflectGetter(mixinsField)
                .asType(MethodType.methodType(Set.class, ClassInfo.class));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A failure only prints the trace. The handle stays null and detection then finds no
            // mixins.
            e.printStackTrace();
        }
        GET_MIXINS_ON_CLASS_INFO = handle;

        // valueOf throws on an unknown name, which makes class initialization fail.
        EnforceLevel propertyLevel = EnforceLevel.valueOf(
            System.getProperty("obliviouscore.mixinTaintEnforceLevel", DEFAULT_ENFORCE_LEVEL.name())
        );
        // Levels below the default are raised to it, so the property can only strengthen
        // enforcement: IGNORE becomes WARN, and CRASH stays CRASH.
        ENFORCE_LEVEL = propertyLevel.ordinal() < DEFAULT_ENFORCE_LEVEL.ordinal()
            ? DEFAULT_ENFORCE_LEVEL
            : propertyLevel;
    }

    /**
     * preApply relies on METADATA, and the detector sees only classes transformed after it has
     * been added here.
     */
    public static void initialize(ModMetadataAccessor accessor) {
        METADATA = accessor;
        // Returns quietly, with no detector installed, if the transformer or its extensions are
        // not the expected types.
        if (!(MixinEnvironment.getDefaultEnvironment().getActiveTransformer() instanceof IMixinTransformer transformer)) return;
        if (!(transformer.getExtensions() instanceof Extensions extensions)) return;

        try {
            MixinTaintDetector instance = new MixinTaintDetector();
            Field extField = extensions.getClass().getDeclaredField("extensions");
            extField.setAccessible(true);
            ((List<IExtension>) extField.get(extensions)).add(instance);

            // activeExtensions is copied, extended and set back as an unmodifiable list rather
            // than changed in place.
            Field activeExtField = extensions.getClass().getDeclaredField("activeExtensions");
            activeExtField.setAccessible(true);
            List<IExtension> newList = new ArrayList<>((List<IExtension>) activeExtField.get(extensions));
            newList.add(instance);
            activeExtField.set(extensions, Collections.unmodifiableList(newList));
        } catch (Exception e) {
            // A reflection failure is only logged, and loading continues.
            LOGGER.error("Failed to inject MixinTaintDetector", e);
        }
    }

    @Override
    public boolean checkActive(MixinEnvironment environment) {
        // Always reports itself active, so Mixin calls its hooks in every environment.
        return true;
    }

    private static boolean isProtectedClass(String className) {
        return TARGET_PREFIXES.stream().anyMatch(className::startsWith);
    }

    private static Set<IMixinInfo> getPotentialMixinsForClass(ClassInfo info) {
        if (GET_MIXINS_ON_CLASS_INFO != null) {
            try {
                return (Set<IMixinInfo>) GET_MIXINS_ON_CLASS_INFO.invokeExact(info);
            } catch (Throwable e) {
                LOGGER.error("Error accessing mixins", e);
            }
        }
        return Set.of();
    }

    /**
     * The whole string must start with [ and end with ]. "[1.2.0]" matches, and so does a closed
     * range like "[1.0,2.0]", but "[1.0,2.0)" and "1.2.0" do not.
     */
    private static boolean isExactVersion(String versionRange) {
        return versionRange.matches("\\[.+?\\]");
    }

    private static Map<String, List<IMixinInfo>> filterInvalidMixins(Collection<IMixinInfo> mixins) {
        Map<String, List<IMixinInfo>> result = new HashMap<>();
        for (IMixinInfo mixin : mixins) {
            String pkg = mixin.getConfig().getMixinPackage();
            // Each mixin is attributed to a mod through the package of its config.
            String modId = METADATA.resolveModId(pkg);
            if (MOD_ID_WHITELIST.contains(modId)) continue;

            // A mod passes only if it declares a dependency on the core with at least one exact
            // range. Having no core dependency, or only loose ranges, flags it.
            List<ModDependency> deps = METADATA.getDeclaredDependencies(modId).stream()
                .filter(dep -> dep.modId().equals(CORE_MOD_ID))
                .toList();
            if (deps.isEmpty() || deps.stream().noneMatch(d -> isExactVersion(d.versionRange()))) {
                // Grouping by mod id lets the log and the report list each mod once, together with
                // all of its mixins.
                result.computeIfAbsent(modId, k -> new ArrayList<>()).add(mixin);
            }
        }
        return result;
    }

    @Override
    public void preApply(ITargetClassContext context) {
        if (ENFORCE_LEVEL == EnforceLevel.IGNORE) return;

        String name = context.getClassInfo().getClassName();
        // Only classes under TARGET_PREFIXES are checked; all others pass untouched.
        if (isProtectedClass(name)) {
            Set<IMixinInfo> mixins = getPotentialMixinsForClass(context.getClassInfo());
            Map<String, List<IMixinInfo>> bad = filterInvalidMixins(mixins);
            if (!bad.isEmpty()) {
                if (TAINTING_MODS.isEmpty()) {
                    LOGGER.error("ObliviousCore is tainted due to illegal mixin injection.");
                }
                TAINTING_MODS.addAll(bad.keySet());
                String offenders = String.join(", ", bad.keySet());
                LOGGER.warn("Mod(s) [{}] are modifying protected class [{}]", offenders, name);
                if (ENFORCE_LEVEL == EnforceLevel.CRASH) {
                    // The report is written before the throw, so it exists even though the throw
                    // stops this class from being transformed.
                    writeReport(bad, name);
                    throw new IllegalStateException("Mixins from [" + offenders + "] into " + name + " are not allowed.");
                }
            }
        }
    }

    /**
     * Nothing is done after application, since detection happens wholly in preApply.
     */
    @Override
    public void postApply(ITargetClassContext context) {
    }

    @Override
    public void export(MixinEnvironment env, String name, boolean force, ClassNode classNode) {
    }

    private static void writeReport(Map<String, List<IMixinInfo>> map, String targetClass) {
        try {
            // The path is relative to the working directory. Files.writeString truncates an
            // existing file, so each crash replaces the previous report and records only the class
            // that triggered it.
            Path output = Path.of("logs", "obliviouscore_mixin_taint_report.json");
            Files.createDirectories(output.getParent());

            StringBuilder json = new StringBuilder();
            json.append("{\n");
            json.append("  \"targetClass\": \"").append(targetClass).append("\",\n");
            json.append("  \"taintingMods\": [\n");
            // A comma follows every entry except the last, tracked by i for mods and j for mixins.
            // Two mods give "{...}," and then "{...}".
            int i = 0;
            for (var entry : map.entrySet()) {
                json.append("    {\n");
                json.append("      \"modId\": \"").append(entry.getKey()).append("\",\n");
                json.append("      \"mixins\": [\n");
                for (int j = 0; j < entry.getValue().size(); j++) {
                    json.append("        \"").append(entry.getValue().get(j).getClassName()).append("\"");
                    if (j < entry.getValue().size() - 1) json.append(",");
                    json.append("\n");
                }
                json.append("      ]\n    }");
                if (i < map.size() - 1) json.append(",");
                json.append("\n");
                i++;
            }
            json.append("  ]\n").append("}\n");

            Files.writeString(output, json.toString());
            LOGGER.info("Wrote mixin taint report to {}", output.toAbsolutePath());
        } catch (IOException e) {
            // An I/O failure is only logged, and preApply still throws afterwards.
            LOGGER.error("Failed to write mixin taint report", e);
        }
    }
}
