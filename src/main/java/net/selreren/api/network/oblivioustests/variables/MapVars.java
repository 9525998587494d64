package net.selreren.api.network.oblivioustests.variables;

import net.selreren.api.multiplatform.annotation.variables.VariableClass;
import net.selreren.api.multiplatform.variables.VarScope;

/**
 * Only public non-final fields of the types ReflectionNBTHandler handles are saved and synced.
 */
@VariableClass(scope = VarScope.MAP) // stocke des infos par carte
public class MapVars {

    public boolean secondtestvar; // false par défaut
}
