package testmod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import host.game.Game;

/** Starts games in fresh worlds and captures what they print. */
public final class Sessions {
    private static final AtomicInteger WORLDS = new AtomicInteger();

    private Sessions() { }

    /** A singleplayer game in a new world, with a player of its own. */
    public static Game start() {
        // The counter plus nanoTime give each call a new world and player name, e.g.
        // "test-world-3-<nanos>" with "Tester3".
        int n = WORLDS.incrementAndGet();
        EventLog.reset();
        return Game.singleplayer("test-world-" + n + "-" + System.nanoTime(), "Tester" + n);
    }

    /** Runs the action with standard output (or, with err, standard error) captured and returns it. */
    public static String capture(boolean err, Runnable action) {
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        Consumer<PrintStream> set = err ? System::setErr : System::setOut;
        set.accept(stream);
        try {
            action.run();
        } finally {
            // Restored in finally so that an action that throws does not leave the stream
            // redirected for later tests.
            set.accept(old);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Runs a command in the game, ticks once and returns what was printed. */
    public static String run(Game game, String command) {
        // The tick runs inside the capture, so output printed while it handles the command is
        // returned too.
        return capture(false, () -> {
            game.command(command);
            game.tick();
        });
    }
}
