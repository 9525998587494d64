package net.selreren.api.multiplatform.event.level;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_638;

/**
 * Client connection event carrying the client level; posted directly or as LoggedIn / LoggedOut.
 */
public class ClientPlayerConnexionEvent extends ObliviousEvent {
    protected final class_638 level;

    public ClientPlayerConnexionEvent(class_638 level) {
        super();
        this.level = level;
    }

    public class_638 getLevel() {
        return this.level;
    }

    /**
     * A listener on ClientPlayerConnexionEvent also receives LoggedIn and LoggedOut, so check the
     * type to tell them apart.
     */
    public static class LoggedIn extends ClientPlayerConnexionEvent {
        public LoggedIn(class_638 level) {
            super(level);
        }
    }

    public static class LoggedOut extends ClientPlayerConnexionEvent {
        public LoggedOut(class_638 level) {
            super(level);
        }
    }
}
