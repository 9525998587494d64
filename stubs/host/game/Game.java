// Host stand-in (not part of Fabric or Minecraft): one game session, as the game itself would run it
// once Fabric Loader has started the mods. Singleplayer is an integrated server (overworld, nether,
// end) with one local operator player and a client at the other end of its connection; a dedicated
// server has no client. Commands run as the local player (the console on a dedicated server); each
// tick runs the server, then the client and one rendered frame.
package host.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private final MinecraftServer server;
    private final class_310 client;
    private final class_3222 player;

    private Game(MinecraftServer server, class_310 client, class_3222 player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    /** Starts a singleplayer game in `saves/<world>` and joins the named player, who is an operator. */
    public static Game singleplayer(String world, String playerName) {
        class_310 client = new class_310();
        client.method_1521().join();
        MinecraftServer server = startServer(world, false);
        UUID uuid = offlineUuid(playerName);
        server.setOwner(uuid);
        class_2535[] ends = class_2535.pair();
        client.connect(ends[1]);
        class_3222 player = new class_3222(server, server.method_30002(), uuid, playerName);
        server.method_3760().method_14570(ends[0], player);
        Game game = new Game(server, client, player);
        game.tick();
        return game;
    }

    /** Starts a dedicated server in `saves/<world>`, without a client. */
    public static Game dedicated(String world) {
        return new Game(startServer(world, true), null, null);
    }

    private static MinecraftServer startServer(String world, boolean dedicated) {
        Path saves = FabricLoader.getInstance().getGameDir().resolve("saves");
        MinecraftServer server = new MinecraftServer(new class_32(saves).createAccess(world), dedicated);
        server.start();
        return server;
    }

    public static UUID offlineUuid(String playerName) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
    }

    /** Connects another player; its client end is returned for the caller to read. */
    public class_2535 join(class_3222 other) {
        class_2535[] ends = class_2535.pair();
        server.method_3760().method_14570(ends[0], other);
        return ends[1];
    }

    public MinecraftServer server() {
        return server;
    }

    public class_310 client() {
        return client;
    }

    /** The local player as the server knows it (it is replaced on respawn). */
    public class_3222 player() {
        return player == null ? null : server.method_3760().method_14602(player.method_5667());
    }

    /** The source commands run as: the local player, or the console on a dedicated server. */
    public class_2168 source() {
        return client != null ? player().method_64396() : server.method_3739();
    }

    public void command(String line) {
        server.method_3734().method_44252(source(), line);
    }

    public void tick() {
        server.tick();
        if (client != null) {
            client.tick();
            client.render(1.0F);
        }
    }

    /** Disconnects the local player, stops the server and saves. */
    public void stop() {
        if (client != null && player() != null) {
            player().field_13987.method_52396(class_2561.method_43470("Disconnected"));
            client.tick();
        }
        server.stop();
    }

    /** Reads commands from standard input, one per line, ticking once after each; stops at end of input. */
    public static void runConsole(boolean dedicated) throws IOException {
        Game game = dedicated ? dedicated("world") : singleplayer("world", "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) game.command(line.trim());
            game.tick();
        }
        game.stop();
    }
}
