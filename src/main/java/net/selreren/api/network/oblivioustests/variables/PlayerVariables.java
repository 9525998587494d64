package net.selreren.api.network.oblivioustests.variables;

import net.selreren.api.multiplatform.annotation.variables.VariableClass;
import net.selreren.api.multiplatform.variables.VarScope;

/**
 * Only public non-final fields of the types ReflectionNBTHandler handles are saved and synced.
 */
@VariableClass(scope = VarScope.PLAYER_LIFETIME) // stocke des infos liées au joueur
public class PlayerVariables {

    public boolean testvar; // false par défaut
}
