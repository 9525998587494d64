// Stand-in for Fabric Loader's ModMetadata (net.fabricmc.loader.api.metadata): the parsed contents of a fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    Version getVersion();

    String getName();

    Collection<ModDependency> getDependencies();
}
