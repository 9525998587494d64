// Host stand-in (not part of Fabric or Minecraft): the game's launcher. `--server` starts a dedicated
// server, otherwise a singleplayer client; the game directory is `-Dhost.gameDir` (default `run`).
// Each line of standard input is run as a command, then the game ticks once.
package host.boot;

import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.api.EnvType;

public final class Main {
    private Main() { }

    public static void main(String[] args) throws Exception {
        boolean dedicated = Arrays.asList(args).contains("--server");
        Path gameDir = Path.of(System.getProperty("host.gameDir", "run"));
        ClassLoader game = Boot.boot(dedicated ? EnvType.SERVER : EnvType.CLIENT, gameDir);
        Class.forName("host.game.Game", true, game).getMethod("runConsole", boolean.class).invoke(null, dedicated);
    }
}
