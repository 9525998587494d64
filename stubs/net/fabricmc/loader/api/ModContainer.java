// Stand-in for Fabric Loader's ModContainer (net.fabricmc.loader.api): a loaded mod and its metadata.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
