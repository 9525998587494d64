/*
 * Loads library classes that taintmod's mixins target and captures the log. Checks the per-class
 * warning text, that the tainted banner appears only once, and that nothing is reported for
 * exactmod or for the library's own mixins. The load helper wraps Class.forName in
 * Sessions.capture and turns a missing class into a test failure.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.selreren.api.interfaces.ModDependency;
import net.selreren.api.interfaces.ModMetadataAccessor;

import testmod.Sessions;

/**
 * Mixins of other mods into the library (test mods: `taintmod`, which depends on a range of the
 * library's versions, and `exactmod`, which depends on its exact version), at the default WARN level.
 */
class MixinTaintTest {
    private String load(String name) {
        return Sessions.capture(true, () -> {
            try {
                Class.forName(name, true, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void anotherModsMixinIsReportedAndTheGameGoesOn() {
        String first = load("net.selreren.api.util.boss.EnderDragonPhases");
        // split with limit -1 keeps trailing empty strings, so the number of pieces minus one
        // counts the banner exactly, even when it ends the output. For example, one occurrence
        // yields two pieces, and 2 - 1 = 1.
        assertEquals(1, first.split("ObliviousCore is tainted due to illegal mixin injection.", -1).length - 1);
        assertTrue(first.contains("Mod(s) [taintmod] are modifying protected class [net.selreren.api.util.boss.EnderDragonPhases]"));

        // A second tainted class still logs its own line, but the banner is not repeated.
        String second = load("net.selreren.api.network.MessageContext");
        assertFalse(second.contains("ObliviousCore is tainted"));
        assertTrue(second.contains("Mod(s) [taintmod] are modifying protected class [net.selreren.api.network.MessageContext]"));
    }

    @Test
    void dependencyRangesKeepTheirBounds() {
        // Both bounds survive as one range string: the exclusive >0.4 and the inclusive <=0.5.0.
        assertEquals(List.of(new ModDependency("oblivious_core", ">0.4 <=0.5.0")),
                ModMetadataAccessor.Holder.get().getDeclaredDependencies("taintmod"));
    }

    @Test
    void anExactDependencyAndTheLibrarysOwnMixinsAreNotReported() {
        assertFalse(load("net.selreren.api.multiplatform.annotation.mod.ModSide").contains("are modifying protected class"));
        // A full start and stop of a game loads the classes that the library's own mixins target,
        // so its log must hold no such report either.
        String game = Sessions.capture(true, () -> Sessions.start().stop());
        assertFalse(game.contains("are modifying protected class"));
    }
}
