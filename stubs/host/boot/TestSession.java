// Host stand-in (not part of Fabric or Minecraft): boots the game's loader for a JUnit run (client
// environment, game directory `-Dhost.gameDir`, default `target/test-run`), so test classes and the
// classes they touch are loaded with the mixins applied.
package host.boot;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class TestSession implements LauncherSessionListener {
    private ClassLoader previous;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        previous = Thread.currentThread().getContextClassLoader();
        try {
            Boot.boot(EnvType.CLIENT, Path.of(System.getProperty("host.gameDir", "target/test-run")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The game could not be booted", e);
        }
    }

    @Override
    public void launcherSessionClosed(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(previous);
    }
}
