/*
 * Abstract base for events that stamps each instance with the wall-clock milliseconds at
 * construction and bases equality and hashing on that stamp alone. The static cast helper narrows
 * an event to a given subtype, or returns null when the event is not an instance of it.
 */
package net.selreren.api.multiplatform.event;

import net.selreren.api.multiplatform.annotation.Maybe;

public abstract class ObliviousEvent {
    private final long timestamp;

    protected ObliviousEvent() {
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return "ObliviousEvent{timestamp=" + this.timestamp + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ObliviousEvent that)) return false;
        // Two events of any subtypes, with any other fields, compare equal when they were built in
        // the same millisecond.
        return this.timestamp == that.timestamp;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.timestamp);
    }

    @Maybe
    public static <T extends ObliviousEvent> T cast(ObliviousEvent event, Class<T> type) {
        return type.isInstance(event) ? type.cast(event) : null;
    }
}
