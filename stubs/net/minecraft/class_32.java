// Stand-in for Minecraft's LevelStorageSource (intermediary class_32): the saves folder and the folders of one world.
package net.minecraft;

import java.nio.file.Path;

public class class_32 {
    private final Path savesFolder;

    public class_32(Path savesFolder) {
        this.savesFolder = savesFolder;
    }

    public class_5143 createAccess(String levelId) {
        return new class_5143(savesFolder.resolve(levelId));
    }

    public static class class_5143 {
        private final Path levelFolder;

        public class_5143(Path levelFolder) {
            this.levelFolder = levelFolder;
        }

        public Path method_27424(class_5321<class_1937> dimension) {
            if (dimension.equals(class_1937.field_25180)) return levelFolder.resolve("DIM-1");
            if (dimension.equals(class_1937.field_25181)) return levelFolder.resolve("DIM1");
            // Other dimensions also map to the world folder here; the game uses
            // dimensions/<namespace>/<path>.
            return levelFolder;
        }
    }
}
