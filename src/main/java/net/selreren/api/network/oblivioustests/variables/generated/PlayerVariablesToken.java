package net.selreren.api.network.oblivioustests.variables.generated;

import net.selreren.api.network.oblivioustests.variables.PlayerVariables;
import net.minecraftforge.common.capabilities.CapabilityToken;

// Custom Token class solely used to initialize the Capability generic type
public final class PlayerVariablesToken extends CapabilityToken<PlayerVariables> {}
