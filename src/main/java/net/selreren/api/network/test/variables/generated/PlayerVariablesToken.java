/*
 * Empty subclass fixing PlayerVariables as the type argument of a Forge capability token.
 */
package net.selreren.api.network.test.variables.generated;

import net.selreren.api.network.test.variables.PlayerVariables;
import net.minecraftforge.common.capabilities.CapabilityToken;

public final class PlayerVariablesToken extends CapabilityToken<PlayerVariables> {
}
