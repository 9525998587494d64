/*
 * Resolves mod ids from names and lists declared dependencies, with the one implementation kept in
 * the nested Holder. Holder.set must run before any get: get throws until then, and a second set
 * throws.
 */
package net.selreren.api.interfaces;

import java.util.List;

public interface ModMetadataAccessor {
    String resolveModId(String modName);
    List<ModDependency> getDeclaredDependencies(String modId);

    class Holder {
        private static ModMetadataAccessor instance;

        /**
         * Passing null leaves the holder uninitialized, so get still throws and set may be called
         * again.
         */
        public static void set(ModMetadataAccessor accessor) {
            if (instance != null)
                throw new IllegalStateException("ModMetadataAccessor already initialized!");
            instance = accessor;
        }
        public static ModMetadataAccessor get() {
            if (instance == null)
                throw new IllegalStateException("ModMetadataAccessor not initialized!");
            return instance;
        }
    }
}
