// Stand-in for Fabric API's ResourceManagerHelper (net.fabricmc.fabric.api.resource): the reload listeners added to the client or server resources.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3264;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);

    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() { }

    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener other : listeners) {
            if (other.getFabricId().equals(listener.getFabricId())) {
                throw new IllegalStateException("Tried to register resource reload listener " + listener.getFabricId() + " twice!");
            }
        }
        listeners.add(listener);
    }

    /** The listeners in registration order, as a reload runs them. */
    public synchronized List<IdentifiableResourceReloadListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
