/*
 * Carries two booleans from the server to the client and compares them with the client's own
 * copies. handle reads testvar from the PlayerVariables held for the local player and
 * secondtestvar from the MapVars held for the level, prints both pairs, then prints whether both
 * match.
 */
package net.selreren.api.network.test.packets;

import java.util.function.Supplier;

import net.selreren.api.multiplatform.annotation.packet.PacketSubscriber;
import net.selreren.api.network.MessageDirection;
import net.selreren.api.network.test.variables.MapVars;
import net.selreren.api.network.test.variables.PlayerVariables;
import net.selreren.api.network.variables.ObliviousVariables;
import net.minecraft.class_2540;
import net.minecraft.class_310;

@PacketSubscriber(
        modid = "oblivious_core",
        direction = MessageDirection.CLIENTBOUND
)
public class CheckVarsS2CPacket {
    private final boolean serverTestVar;
    private final boolean serverSecondTestVar;

    public CheckVarsS2CPacket(boolean serverTestVar, boolean serverSecondTestVar) {
        this.serverTestVar = serverTestVar;
        this.serverSecondTestVar = serverSecondTestVar;
    }

    // Encode
    public static void encode(CheckVarsS2CPacket msg, class_2540 buf) {
        // Write order is serverTestVar then serverSecondTestVar, and decode reads them back in
        // that same order, so swapping these lines swaps the two values on the client.
        buf.method_52964(msg.serverTestVar);
        buf.method_52964(msg.serverSecondTestVar);
    }

    // Decode
    public static CheckVarsS2CPacket decode(class_2540 buf) {
        return new CheckVarsS2CPacket(buf.readBoolean(), buf.readBoolean());
    }

    // Handle
    public static void handle(CheckVarsS2CPacket msg, Supplier<?> context) {
        class_310 mc = class_310.method_1551();
        // Returns before any lookup if either handle is null, since both are passed to
        // ObliviousVariables below.
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        // Récupérer les variables locales
        boolean clientPV = ObliviousVariables.getPlayerLifetime(mc.field_1724, PlayerVariables.class).testvar;
        boolean clientMV = ObliviousVariables.getMapVars(mc.field_1687, MapVars.class).secondtestvar;

        System.out.println("=== Vérification des variables ===");
        System.out.println("Serveur testvar = " + msg.serverTestVar + " | Client testvar = " + clientPV);
        System.out.println("Serveur secondtestvar = " + msg.serverSecondTestVar + " | Client secondtestvar = " + clientMV);

        // Both pairs must be equal to count as synchronized; for example, server true/false
        // against client true/true prints the desync line.
        if (msg.serverTestVar == clientPV && msg.serverSecondTestVar == clientMV) {
            System.out.println("✅ Les valeurs sont bien synchronisées !");
        } else {
            System.out.println("❌ Désynchronisation détectée !");
        }
    }
}
