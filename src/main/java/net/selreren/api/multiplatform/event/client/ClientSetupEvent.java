package net.selreren.api.multiplatform.event.client;

import net.selreren.api.multiplatform.event.ObliviousEvent;

/**
 * Posted once during client initialization; carries no data.
 */
public class ClientSetupEvent extends ObliviousEvent {
    /**
     * Carries nothing; listeners only learn that setup reached this point.
     */
    public ClientSetupEvent() {
        super();
    }
}
