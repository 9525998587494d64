/*
 * At capability registration, reads the VARIABLE lines of META-INF/oblivious-meta.obvm, each
 * "binary.ClassName|SCOPE" such as "a.b.Stats|PLAYER_LIFETIME". It registers a Forge capability
 * for each PLAYER_LIFETIME class and skips other scopes and malformed lines. A class that fails to
 * load is logged without stopping the rest.
 */
package net.selreren.api.forge.network.variables;

import java.util.List;

import net.selreren.api.util.shared.MetaFileParser;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ForgeObliviousVariablesModEvents {
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        List<String> vars = MetaFileParser.parse("META-INF/oblivious-meta.obvm")
                .getOrDefault("VARIABLE", List.of());

        for (String line : vars) {
            String[] parts = line.trim().split("\\|");
            if (parts.length != 2 || !parts[1].equals("PLAYER_LIFETIME")) continue;

            try {
                Class<?> clazz = Class.forName(parts[0]);
                event.register(clazz);
            } catch (Throwable e) {
                System.err.println("[Oblivious] Failed to register cap for " + parts[0]);
                e.printStackTrace();
            }
        }
    }
}
