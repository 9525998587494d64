// Stand-in for Fabric Loader's ModDependency (net.fabricmc.loader.api.metadata): one entry of a fabric.mod.json dependency section.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;

import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.version.VersionPredicate;

public interface ModDependency {
    String getModId();

    Kind getKind();

    Collection<VersionPredicate> getVersionRequirements();

    boolean matches(Version version);

    enum Kind {
        DEPENDS,
        RECOMMENDS,
        SUGGESTS,
        CONFLICTS,
        BREAKS
    }
}
