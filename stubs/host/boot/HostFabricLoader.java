// Stand-in for Fabric Loader's HostFabricLoader (host.boot): the FabricLoader implementation; reads every fabric.mod.json on a class loader and serves mods, entrypoints and mixin configs.
package host.boot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;

/**
 * Finds every fabric.mod.json that a class loader can see and parses each into a Mod, which serves
 * as both container and metadata. It then builds a loader that merges the entrypoint class names
 * of all mods under each key, in mod order, and keeps the mixin configs whose environment is "*"
 * or the current side. load also creates the game directory and stores the new loader as the
 * static instance. A mod id that appears twice stops loading with an exception.
 */
public final class HostFabricLoader implements FabricLoader {
    private static volatile HostFabricLoader instance;

    private final EnvType envType;
    private final Path gameDir;
    private final Map<String, Mod> mods;
    private final Map<String, List<String>> entrypoints;
    private final List<String> mixinConfigs;

    private HostFabricLoader(EnvType envType, Path gameDir, Map<String, Mod> mods) {
        this.envType = envType;
        this.gameDir = gameDir;
        this.mods = Collections.unmodifiableMap(mods);
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        List<String> mixinConfigs = new ArrayList<>();
        String side = envType.name().toLowerCase(Locale.ROOT);
        for (Mod mod : mods.values()) {
            for (Map.Entry<String, List<String>> entry : mod.entrypoints.entrySet()) {
                entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).addAll(entry.getValue());
            }
            for (String[] mixin : mod.mixins) {
                if (mixin[1].equals("*") || mixin[1].equals(side)) {
                    mixinConfigs.add(mixin[0]);
                }
            }
        }
        this.entrypoints = entrypoints;
        this.mixinConfigs = Collections.unmodifiableList(mixinConfigs);
    }

    public static HostFabricLoader load(ClassLoader classLoader, EnvType env, Path gameDir) {
        Objects.requireNonNull(classLoader, "classLoader");
        Objects.requireNonNull(env, "env");
        Objects.requireNonNull(gameDir, "gameDir");
        Path dir = gameDir.toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create game directory " + dir, e);
        }
        Map<String, Mod> mods = new LinkedHashMap<>();
        // Mods come only from fabric.mod.json resources on the given class loader; Fabric Loader
        // also loads mod jars from the mods folder of the game directory.
        for (URL source : findModJsons(classLoader)) {
            Mod mod = readMod(source);
            Mod previous = mods.get(mod.id);
            if (previous != null) {
                throw new IllegalStateException("Duplicate mod id '" + mod.id + "' declared by "
                        + previous.source + " and " + source);
            }
            mods.put(mod.id, mod);
        }
        HostFabricLoader loader = new HostFabricLoader(env, dir, mods);
        instance = loader;
        return loader;
    }

    public List<String> getEntrypointClassNames(String key) {
        List<String> names = entrypoints.get(key);
        return names == null ? List.of() : Collections.unmodifiableList(names);
    }

    public List<String> getMixinConfigs() {
        return mixinConfigs;
    }

    /** The loader that loaded the mods last, or null. */
    public static HostFabricLoader instance() {
        return instance;
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    @Override
    public EnvType getEnvironmentType() {
        return envType;
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    private static Set<URL> findModJsons(ClassLoader classLoader) {
        Set<String> seen = new LinkedHashSet<>();
        Set<URL> urls = new LinkedHashSet<>();
        try {
            Enumeration<URL> resources = classLoader.getResources("fabric.mod.json");
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                if (seen.add(url.toExternalForm())) {
                    urls.add(url);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list fabric.mod.json resources", e);
        }
        return urls;
    }

    private static Mod readMod(URL source) {
        JsonElement root;
        try (InputStream in = source.openStream();
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + source, e);
        } catch (JsonParseException e) {
            throw new IllegalStateException("Malformed JSON in " + source, e);
        }
        if (root == null || !root.isJsonObject()) {
            throw new IllegalStateException("Expected a JSON object in " + source);
        }
        JsonObject json = root.getAsJsonObject();
        String id = requiredString(json, "id", source);
        String versionText = requiredString(json, "version", source);
        Version version;
        try {
            version = Version.parse(versionText);
        } catch (VersionParsingException e) {
            throw new IllegalStateException("Invalid version '" + versionText + "' in " + source, e);
        }
        String name = json.has("name") ? string(json.get("name"), "name", source) : id;
        // Dependencies are only parsed and stored; Fabric Loader refuses to start when a depends
        // entry is unmet, but nothing here checks them.
        List<ModDependency> dependencies = new ArrayList<>();
        for (ModDependency.Kind kind : ModDependency.Kind.values()) {
            String section = kind.name().toLowerCase(Locale.ROOT);
            if (json.has(section)) {
                readDependencies(json.get(section), kind, section, source, dependencies);
            }
        }
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            JsonElement element = json.get("entrypoints");
            if (!element.isJsonObject()) {
                throw new IllegalStateException("'entrypoints' must be an object in " + source);
            }
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement value : elements(entry.getValue())) {
                    // For an object entry only "value" is read and any "adapter" is ignored, so
                    // every entrypoint is a plain class name; Fabric Loader passes such entries to
                    // the named language adapter.
                    classes.add(value.isJsonObject()
                            ? requiredString(value.getAsJsonObject(), "value", source)
                            : string(value, "entrypoints." + entry.getKey(), source));
                }
                entrypoints.put(entry.getKey(), classes);
            }
        }
        List<String[]> mixins = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement value : elements(json.get("mixins"))) {
                if (value.isJsonObject()) {
                    JsonObject object = value.getAsJsonObject();
                    String config = requiredString(object, "config", source);
                    String environment = object.has("environment")
                            ? string(object.get("environment"), "environment", source) : "*";
                    if (!environment.equals("*") && !environment.equals("client") && !environment.equals("server")) {
                        throw new IllegalStateException("Unknown mixin environment '" + environment + "' in " + source);
                    }
                    mixins.add(new String[] {config, environment});
                } else {
                    mixins.add(new String[] {string(value, "mixins", source), "*"});
                }
            }
        }
        return new Mod(source, id, version, name, dependencies, entrypoints, mixins);
    }

    private static void readDependencies(JsonElement element, ModDependency.Kind kind, String section, URL source,
            List<ModDependency> out) {
        if (!element.isJsonObject()) {
            throw new IllegalStateException("'" + section + "' must be an object in " + source);
        }
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            List<VersionPredicate> predicates = new ArrayList<>();
            for (JsonElement value : elements(entry.getValue())) {
                String text = string(value, section + "." + entry.getKey(), source);
                try {
                    predicates.add(VersionPredicate.parse(text));
                } catch (VersionParsingException e) {
                    throw new IllegalStateException("Invalid version predicate '" + text + "' for '" + entry.getKey()
                            + "' in " + source, e);
                }
            }
            out.add(new Dependency(entry.getKey(), kind, predicates));
        }
    }

    private static List<JsonElement> elements(JsonElement element) {
        List<JsonElement> list = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                list.add(value);
            }
        } else {
            list.add(element);
        }
        return list;
    }

    private static String requiredString(JsonObject json, String key, URL source) {
        if (!json.has(key)) {
            throw new IllegalStateException("Missing '" + key + "' in " + source);
        }
        return string(json.get(key), key, source);
    }

    private static String string(JsonElement element, String what, URL source) {
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new IllegalStateException("'" + what + "' must be a string in " + source);
        }
        return element.getAsString();
    }

    private static final class Mod implements ModContainer, ModMetadata {
        private final URL source;
        private final String id;
        private final Version version;
        private final String name;
        private final List<ModDependency> dependencies;
        private final Map<String, List<String>> entrypoints;
        private final List<String[]> mixins;

        Mod(URL source, String id, Version version, String name, List<ModDependency> dependencies,
                Map<String, List<String>> entrypoints, List<String[]> mixins) {
            this.source = source;
            this.id = id;
            this.version = version;
            this.name = name;
            this.dependencies = Collections.unmodifiableList(dependencies);
            this.entrypoints = entrypoints;
            this.mixins = mixins;
        }

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Collection<ModDependency> getDependencies() {
            return dependencies;
        }

        @Override
        public String toString() {
            return id + " " + version;
        }
    }

    private static final class Dependency implements ModDependency {
        private final String modId;
        private final Kind kind;
        private final List<VersionPredicate> predicates;

        Dependency(String modId, Kind kind, List<VersionPredicate> predicates) {
            this.modId = modId;
            this.kind = kind;
            this.predicates = Collections.unmodifiableList(predicates);
        }

        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public Kind getKind() {
            return kind;
        }

        @Override
        public Collection<VersionPredicate> getVersionRequirements() {
            return predicates;
        }

        @Override
        public boolean matches(Version version) {
            if (predicates.isEmpty()) {
                return true;
            }
            for (VersionPredicate predicate : predicates) {
                if (predicate.test(version)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return kind.name().toLowerCase(Locale.ROOT) + " " + modId + " " + predicates;
        }
    }
}
