package net.selreren.api.client;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.network.variables.ObliviousVariables;
import net.selreren.api.network.variables.ReflectionNBTHandler;
import net.selreren.api.network.variables.packets.PlayerVariablesSyncPacket;
import net.selreren.api.network.variables.packets.SavedDataSyncPacket;
import net.minecraft.class_310;

/**
 * Client side of the variable sync packets: each tag is loaded into the client's copy.
 */
public final class ClientPacketHandlers {

    /**
     * MAP values replace the client's shared copy; WORLD values the copy of the client's current
     * dimension (the server sends a WORLD value only to the players in its level).
     */
    public static void handleSavedDataSync(SavedDataSyncPacket msg) {
        class_310 mc = class_310.method_1551();
        // Loaded without running its static initializers; an unknown name is logged in classOf and
        // yields null.
        Class<?> clazz = classOf(msg.getClassName());
        // An unknown class or a null field_1687 drops the packet; nothing is queued to apply
        // later.
        if (clazz == null || mc.field_1687 == null) return;

        // A fresh instance per packet, so the stored copy is replaced rather than updated. The
        // class needs a no-argument constructor the reflection can call, or this throws.
        Object value = newInstance(clazz);
        ReflectionNBTHandler.load(value, msg.getTag());
        if (ObliviousVariables.getScope(clazz) == VarScope.WORLD) {
            ObliviousVariables.impl.setClientWorldVar(mc.field_1687.method_27983(), clazz, value);
        } else {
            ObliviousVariables.impl.setClientMapVar(clazz, value);
        }
    }

    /**
     * Loads the tag into the local player's lifetime object.
     */
    public static void handlePlayerVariablesSync(PlayerVariablesSyncPacket msg) {
        class_310 mc = class_310.method_1551();
        Class<?> clazz = classOf(msg.getClassName());
        if (clazz == null || mc.field_1724 == null) return;

        // This path loads into the object getPlayerLifetime returns instead of building a new one.
        ReflectionNBTHandler.load(ObliviousVariables.getPlayerLifetime(mc.field_1724, clazz), msg.getTag());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name, false, ClientPacketHandlers.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.err.println("[ClientPacketHandlers] Unknown variable class: " + name);
            return null;
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Wrapped unchecked, so a class without a usable constructor fails the handler instead
            // of being skipped.
            throw new RuntimeException(e);
        }
    }
}
