// Stand-in for Minecraft's ClientCommonPacketListenerImpl (intermediary class_8673): the client end of the connection: disconnection, and custom payloads to and from Fabric API's receivers.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public abstract class class_8673 {
    protected final class_310 minecraft;
    protected final class_2535 connection;

    protected class_8673(class_310 minecraft, class_2535 connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    /**
     * Prints the reason and closes; Minecraft shows it on screen.
     */
    public void method_52781(class_2661 packet) {
        System.out.println("[CLIENT] Disconnected: " + packet.reason().getString());
        connection.disconnect();
    }

    public void handleCustomPayload(byte[] frame) {
        ClientPlayNetworking.receive(minecraft, frame);
    }

    public void sendPayload(byte[] frame) {
        connection.send((class_2596<class_3244>) listener -> listener.handleCustomPayload(frame));
    }

    public void handleIncoming() {
        connection.handleAll(this);
    }

    public boolean isConnected() {
        return connection.isConnected();
    }
}
