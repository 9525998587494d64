/*
 * Runs in a JVM with the taint enforce level set to CRASH. Checks that loading a library class
 * targeted by another mod's mixin fails, and that the JSON taint report is written. The report is
 * deleted first, so the read afterwards can only find a file written by this load.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The taint detector at level CRASH (a run of its own, with -Dobliviouscore.mixinTaintEnforceLevel=CRASH). */
class MixinTaintCrashTest {
    @Test
    void aTaintedClassDoesNotLoadAndTheReportIsWritten() throws Exception {
        Path report = Path.of("logs", "obliviouscore_mixin_taint_report.json");
        Files.deleteIfExists(report);
        Throwable error = assertThrows(Throwable.class,
                () -> Class.forName("net.selreren.api.util.boss.EnderDragonPhases", true, getClass().getClassLoader()));
        while (!(error instanceof IllegalStateException) && error.getCause() != null) error = error.getCause();
        assertEquals("Mixins from [taintmod] into net.selreren.api.util.boss.EnderDragonPhases are not allowed.", error.getMessage());

        String json = Files.readString(report);
        assertTrue(json.contains("\"targetClass\": \"net.selreren.api.util.boss.EnderDragonPhases\""));
        assertTrue(json.contains("\"modId\": \"taintmod\""));
        assertTrue(json.contains("\"taintmod.mixin.TaintMixin\""));
    }
}
