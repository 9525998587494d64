// Stand-in for Minecraft's PreparableReloadListener (intermediary class_3302): work run on each resource reload.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_4045 barrier, class_3300 manager, Executor backgroundExecutor, Executor gameExecutor);

    @FunctionalInterface
    interface class_4045 {
        <T> CompletableFuture<T> method_18352(T value);
    }
}
