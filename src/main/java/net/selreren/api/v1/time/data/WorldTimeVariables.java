/*
 * Holds one world's cycle, day and night lengths in ticks, starting from a 24000-tick cycle split
 * evenly; DynamicTimeAPI reads and writes these fields.
 */
package net.selreren.api.v1.time.data;

import net.selreren.api.multiplatform.annotation.variables.VariableClass;
import net.selreren.api.multiplatform.variables.VarScope;

@VariableClass(scope = VarScope.WORLD)
public class WorldTimeVariables {
    public static final String DATA_NAME = "oblivious_worldtime";

    public int cycleLength = 24000;
    public int nightLength = 12000;
    public int dayLength = 12000;
}
