package net.selreren.api.multiplatform;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.selreren.api.multiplatform.event.ObliviousEvent;

/**
 * Synchronous event bus; an event reaches the listeners of its own class first, then those of
 * each superclass up to ObliviousEvent, each list in registration order.
 */
public final class EventDispatcher {
    private static final Map<Class<?>, List<Consumer<? super ObliviousEvent>>> LISTENERS = new ConcurrentHashMap<>();

    public static void register(Class<?> eventType, Consumer<? super ObliviousEvent> listener) {
        // A copy-on-write list lets listeners register during a post; a post already running keeps
        // iterating its old snapshot.
        LISTENERS.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static void post(ObliviousEvent event) {
        // Interfaces are never visited, and the walk stops before Object, so listeners registered
        // for those types never run.
        for (Class<?> type = event.getClass();
             type != null && ObliviousEvent.class.isAssignableFrom(type);
             type = type.getSuperclass()) {
            List<Consumer<? super ObliviousEvent>> listeners = LISTENERS.get(type);
            if (listeners == null) continue;
            for (Consumer<? super ObliviousEvent> listener : listeners) {
                // A throwing listener ends this post, so later listeners and superclass listeners
                // are skipped.
                listener.accept(event);
            }
        }
    }
}
