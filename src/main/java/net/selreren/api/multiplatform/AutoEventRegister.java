package net.selreren.api.multiplatform;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import net.selreren.api.multiplatform.annotation.event.Subscribes;
import net.selreren.api.multiplatform.annotation.mod.ClientOnly;
import net.selreren.api.multiplatform.annotation.mod.ServerOnly;
import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.util.shared.MetaFileParser;

/**
 * Auto-scans and registers all {@link Subscribes}-annotated methods
 * in classes declared in the EVENT metadata section of
 * {@code META-INF/oblivious-meta.obvm}.
 *
 * <p>Each method annotated with {@code @Subscribes} must have exactly
 * one parameter whose type is an {@link ObliviousEvent} subclass.
 * The method may be static (subscriber needs no instance) or instance
 * (the registry holds one lazy-initialized instance of the subscriber class).
 *
 * <p>Two scanning passes are supported:
 * <ul>
 *   <li>{@link #runAllCommon()} — runs classes with {@code |COMMON}</li>
 *   <li>{@link #runAllClient()} — runs classes with {@code |CLIENT}</li>
 * </ul>
 */
public class AutoEventRegister {

    /**
     * Pairs a method with its receiver; instance is null for static methods.
     */
    private record BoundMethod(Method method, Object instance) {}

    /**
     * Scans all {@code @Subscribes}-annotated methods of a single class
     * and registers them with {@link EventDispatcher}.
     *
     * Instance methods share the given instance, or one lazy-initialized instance of the class
     * when it is null. Static methods are always registered (no instance needed).
     */
    private static void registerAnnotatedMethods(Class<?> clazz, Object instance) {
        // Without a given instance one is created at most once per call and shared by every
        // instance method of the class; a later register call builds a new one.

        for (Method method : clazz.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(Subscribes.class)) continue;
            // Methods without exactly one parameter are skipped silently, with no log line.
            if (method.getParameterCount() != 1) continue;
            if (method.isAnnotationPresent(ClientOnly.class)
                    && !PlatformServices.get().isClientEnvironment()) continue;
            if (method.isAnnotationPresent(ServerOnly.class)
                    && PlatformServices.get().isClientEnvironment()) continue;

            // Allows private subscriber methods to be invoked reflectively.
            method.setAccessible(true);

            Object targetInstance = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                if (instance == null) {
                    try {
                        // Requires a no-arg constructor. If it fails, only this method is skipped,
                        // and the next instance method tries again.
                        instance = clazz.getDeclaredConstructor().newInstance();
                    } catch (Throwable t) {
                        System.err.println(
                                "[ObliviousCore] Failed to instantiate event subscriber: "
                                        + clazz.getName());
                        t.printStackTrace();
                        continue;
                    }
                }
                targetInstance = instance;
            }

            Class<?> paramType = method.getParameterTypes()[0];
            // This check comes after instantiation, so a method with a wrong parameter type can
            // still trigger construction.
            if (!ObliviousEvent.class.isAssignableFrom(paramType)) {
                System.err.println(
                        "[ObliviousCore] ⚠ Skipping method " + method.getName()
                                + " — parameter type " + paramType.getSimpleName()
                                + " is not an ObliviousEvent");
                continue;
            }

            registerMethod(paramType, method, targetInstance);
        }
    }

    /**
     * Wraps a single method in a lambda and registers it for the given event type.
     */
    private static void registerMethod(Class<?> eventType, Method method, Object instance) {
        BoundMethod bound = new BoundMethod(method, instance);
        // Keyed on the declared parameter type exactly as it appears in the method signature.
        EventDispatcher.register(eventType, event -> invoke(bound, event));
    }

    /**
     * Invokes a subscriber method on the given instance (or null for static).
     * Logs any exception rather than propagating it.
     */
    private static void invoke(BoundMethod bound, Object arg) {
        try {
            bound.method.invoke(bound.instance, arg);
        } catch (Exception e) {
            System.err.println(
                    "[ObliviousCore] Failed to invoke method: " + bound.method.getName());
            e.printStackTrace();
        }
    }

    // ── Public scanning entry points ────────────────────────────

    /**
     * Scans and registers all {@code @Subscribes} methods from classes
     * declared as {@code FQCN|COMMON} in the EVENT metadata section.
     */
    public static void runAllCommon() {
        loadAllOfKind("COMMON");
    }

    /**
     * Scans and registers all {@code @Subscribes} methods from classes
     * declared as {@code FQCN|CLIENT} in the EVENT metadata section.
     */
    public static void runAllClient() {
        loadAllOfKind("CLIENT");
    }

    private static void loadAllOfKind(String kind) {
        // Returns an empty list when there is no EVENT section, so nothing gets registered.
        List<String> lines = MetaFileParser.parse("META-INF/oblivious-meta.obvm")
                .getOrDefault("EVENT", List.of());

        for (String line : lines) {
            // Entries look like "FQCN|KIND". Matching is an exact suffix comparison, so the kind
            // is case-sensitive.
            if (!line.endsWith("|" + kind)) continue;

            // The name is everything before the first '|'.
            String name = line.substring(0, line.indexOf('|'));
            try {
                Class<?> clazz = Class.forName(name);
                registerAnnotatedMethods(clazz, null);
            } catch (Throwable e) {
                System.err.println("[ObliviousCore] Failed to load event subscriber: " + name);
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the {@code @Subscribes} methods of the subscriber's class.
     */
    public static void register(Object subscriber) {
        registerAnnotatedMethods(subscriber.getClass(), subscriber);
    }
}
