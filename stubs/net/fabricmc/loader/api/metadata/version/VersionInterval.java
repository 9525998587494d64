// Stand-in for Fabric Loader's VersionInterval (net.fabricmc.loader.api.metadata.version): a range of versions; a null bound is unbounded.
package net.fabricmc.loader.api.metadata.version;

import net.fabricmc.loader.api.Version;

public interface VersionInterval {
    Version getMin();

    boolean isMinInclusive();

    Version getMax();

    boolean isMaxInclusive();
}
