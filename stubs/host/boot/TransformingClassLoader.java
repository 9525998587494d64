// Host stand-in (not part of Fabric or Minecraft): the game's class loader. It defines every class of
// the mods, of Minecraft and of Fabric API itself, passing each through the Mixin transformer; the
// libraries and the loader's own classes are shared with the parent loader.
package host.boot;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class TransformingClassLoader extends ClassLoader {
    private static final String[] SHARED = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.slf4j.", "io.netty.", "org.jetbrains.annotations.", "org.intellij.",
            "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.",
            "net.fabricmc.api.", "net.fabricmc.loader.", "host.boot."
    };

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    private static boolean isShared(String name) {
        for (String prefix : SHARED) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = isShared(name) ? null : readClass(name);
                if (bytes == null) return getParent().loadClass(name);
                // A failing mixin throws here, so the class never loads half-transformed.
                bytes = transformer.transformClassBytes(name, name, bytes);
                int dot = name.lastIndexOf('.');
                if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
                    definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** The unchanged bytes of a class file on the class path, or null when there is none. */
    static byte[] readClass(String name) {
        String path = name.replace('.', '/') + ".class";
        try (InputStream in = TransformingClassLoader.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
