/*
 * Checks in one test that the startup entrypoints have run, that a started game registers the
 * library's commands, and that every mixin listed in the two mixin config files applies to its
 * targets. Mixin names are gathered from each config's "mixins" and "client" arrays, each joined
 * to the config's "package" value. Each one is read as a class node through the Mixin service, and
 * every target named in its @Mixin annotation is loaded, which runs the mixin transformation.
 */
package net.selreren.api;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

import com.mojang.brigadier.tree.RootCommandNode;

import host.game.Game;
import net.minecraft.class_2168;
import net.selreren.api.multiplatform.platform.PlatformServices;
import net.selreren.api.network.ModMessages;
import net.selreren.api.network.variables.ObliviousVariables;
import testmod.EventLog;
import testmod.Sessions;

/** The game as the loader stand-in starts it. */
class HostBootTest {
    @Test
    void bothEntrypointsRanAndEveryMixinApplies() throws Exception {
        // These four asserts run before Sessions.start, so the state they read must already have
        // been set by the entrypoints before the test began.
        assertTrue(PlatformServices.get().isClientEnvironment());
        assertTrue(ModMessages.hasHandler());
        assertNotNull(ObliviousVariables.impl);
        assertTrue(EventLog.clientSetup);

        Game game = Sessions.start();
        // The game is stopped in finally so that a failed command lookup does not leave it running
        // for later tests.
        try {
            RootCommandNode<class_2168> root = game.server().method_3734().method_9235().getRoot();
            assertNotNull(root.getChild("timecycle"));
            assertNotNull(root.getChild("oblivious_test"));
        } finally {
            game.stop();
        }

        for (String name : new String[] {"oblivious_core.mixins.json", "oblivious_core.fabric.mixins.json"}) {
            // A set, so a mixin named in both arrays of one config is checked only once.
            Set<String> listed = new HashSet<>();
            JsonObject json = new JsonParser().parse(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : new String[] {"mixins", "client"}) {
                for (JsonElement mixin : json.getAsJsonArray(list)) listed.add(json.get("package").getAsString() + "." + mixin.getAsString());
            }
            for (String mixin : listed) {
                ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(mixin.replace('.', '/'));
                // The annotation is read from the raw class node's invisible annotations, so the
                // mixin class does not have to be loaded to find its targets.
                List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
                for (Type target : targets) {
                    // Loading applies the mixins; with defaultRequire a failing injection throws here.
                    Class<?> type = Class.forName(target.getClassName(), true, getClass().getClassLoader());
                    // An interface mixin merges no handler methods, so the only check for it is
                    // that the loaded target now implements it.
                    if ((node.access & Opcodes.ACC_INTERFACE) != 0) {
                        assertTrue(Class.forName(mixin, true, getClass().getClassLoader()).isAssignableFrom(type), mixin);
                        continue;
                    }
                    // Each handler of the mixin is merged into the target under a prefixed name.
                    for (MethodNode handler : node.methods) {
                        // Only private, non-synthetic methods are taken as handlers, so public
                        // members and synthetic methods such as lambda bodies are skipped. The
                        // match uses a suffix because the merged method's name ends in "$" plus
                        // the handler's name.
                        if ((handler.access & Opcodes.ACC_PRIVATE) == 0 || (handler.access & Opcodes.ACC_SYNTHETIC) != 0) continue;
                        assertTrue(Arrays.stream(type.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith("$" + handler.name)), mixin + "." + handler.name);
                    }
                }
            }
        }
    }
}
