/*
 * Holds one boolean in MAP scope, read by CheckVarsS2CPacket as secondtestvar.
 */
package net.selreren.api.network.test.variables;

import net.selreren.api.multiplatform.annotation.variables.VariableClass;
import net.selreren.api.multiplatform.variables.VarScope;

@VariableClass(
        scope = VarScope.MAP
)
public class MapVars {
    public boolean secondtestvar;
}
