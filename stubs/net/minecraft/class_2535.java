// Stand-in for Minecraft's Connection (intermediary class_2535): one end of an in-memory connection: packets sent here are queued at the other end until it handles them.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_2535 {
    private final Queue<class_2596<?>> inbound = new ConcurrentLinkedQueue<>();
    private class_2535 peer;
    private boolean open = true;

    /** Two connected ends: the first for the server, the second for the client. */
    public static class_2535[] pair() {
        class_2535 server = new class_2535();
        class_2535 client = new class_2535();
        server.peer = client;
        client.peer = server;
        return new class_2535[] {server, client};
    }

    public void send(class_2596<?> packet) {
        if (open) peer.inbound.add(packet);
    }

    @SuppressWarnings("unchecked")
    public <L> void handleAll(L listener) {
        class_2596<?> packet;
        while ((packet = inbound.poll()) != null) ((class_2596<L>) packet).method_11054(listener);
    }

    /**
     * Closes only this end; the peer, unlike Minecraft's, stays connected.
     */
    public void disconnect() {
        open = false;
    }

    public boolean isConnected() {
        return open;
    }
}
