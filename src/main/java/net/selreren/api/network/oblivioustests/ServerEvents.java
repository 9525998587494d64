/*
 * Server-side actions behind the test command, each reading a variable object through
 * ObliviousVariables. The two setters change one boolean and then push it with the matching sync
 * overload, while checkVars only prints.
 */
package net.selreren.api.network.oblivioustests;

import net.selreren.api.multiplatform.annotation.event.EventSubscriber;
import net.selreren.api.network.oblivioustests.variables.MapVars;
import net.selreren.api.network.oblivioustests.variables.PlayerVariables;
import net.selreren.api.network.variables.ObliviousVariables;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

@EventSubscriber
public class ServerEvents {

    // ✅ Bascule MapVars.secondtestvar et synchronise
    public static void toggleMapVar(class_3218 level) {
        MapVars vars = ObliviousVariables.getMapVars(level, MapVars.class);
        // Flips whatever is stored: false becomes true, and a second call restores false.
        vars.secondtestvar = !vars.secondtestvar;
        // Must run after the change. The level overload looks up MapVars' scope as MAP and
        // broadcasts with sendToAll.
        ObliviousVariables.sync(MapVars.class, level); // Envoie à tous les joueurs
        System.out.println("MapVars.secondtestvar = " + vars.secondtestvar);
    }

    // ✅ Définit PlayerVariables.testvar pour un joueur
    public static void setPlayerVar(class_3222 player, boolean value) {
        PlayerVariables vars = ObliviousVariables.getPlayerLifetime(player, PlayerVariables.class);
        vars.testvar = value;
        // The player overload fetches the object again through getPlayerLifetime and sends it only
        // to this player, so the value sent is whatever that lookup returns.
        ObliviousVariables.sync(PlayerVariables.class, player);
        System.out.println(player.method_5477().getString() + " testvar = " + vars.testvar);
    }

    // ✅ Affiche les valeurs actuelles dans la console
    public static void checkVars(class_3222 player) {
        // Reads only; nothing is synced, so this shows the server's values whatever the clients
        // currently hold.
        PlayerVariables pv = ObliviousVariables.getPlayerLifetime(player, PlayerVariables.class);
        MapVars mv = ObliviousVariables.getMapVars(player.method_37908(), MapVars.class);

        System.out.println("=== Variables pour " + player.method_5477().getString() + " ===");
        System.out.println("PlayerVariables.testvar = " + pv.testvar);
        System.out.println("MapVars.secondtestvar = " + mv.secondtestvar);
    }
}
