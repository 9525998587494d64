/*
 * Reads the VARIABLE entries from META-INF/oblivious-meta.obvm, each a class name and a VarScope
 * name joined by a pipe, and registers each class with ObliviousVariables. Bad entries are skipped
 * or logged one by one, so the rest still register.
 */
package net.selreren.api.network.variables;

import java.util.List;

import net.selreren.api.multiplatform.variables.VarScope;
import net.selreren.api.util.shared.MetaFileParser;

public final class AutoVariableRegister {

    public static void run() {
        // A file without a VARIABLE key gives an empty list, and nothing is registered.
        List<String> vars = MetaFileParser.parse(
                        "META-INF/oblivious-meta.obvm"
                )
                .getOrDefault("VARIABLE", List.of());

        for (String line : vars) {
            // The pipe is escaped because split takes a regex, so "a.B|MAP" gives ["a.B", "MAP"].
            // Any line with other than two parts is skipped without a log.
            String[] parts = line.trim().split("\\|");
            if (parts.length != 2) continue;

            String className = parts[0];

            try {
                // Only the whole line is trimmed, so "a.B | MAP" leaves " MAP" and valueOf throws.
                // The scope is parsed before the class is looked up, so a bad scope skips the
                // lookup entirely.
                VarScope scope = VarScope.valueOf(parts[1]);
                // ⚠️ PAS de initialize forcé
                Class<?> clazz = Class.forName(
                        className,
                        false,
                        AutoVariableRegister.class.getClassLoader()
                );
                // register forwards to impl, so ObliviousVariables.set must have run first.
                // Otherwise the NullPointerException is caught below and each entry is logged as
                // failed.
                ObliviousVariables.register(clazz, scope);
            } catch (Throwable t) {
                // On log mais on NE CRASH PAS le jeu
                System.err.println("[ObliviousVariables] Failed to register: " + className);
                // Catching Throwable also covers a class that cannot be found or fails to link,
                // and the loop moves on to the next line.
                t.printStackTrace();
            }
        }
    }
}
