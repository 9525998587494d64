/*
 * Declares getter and setter pairs, with runic$-prefixed names, for an owner mob and a selector
 * type string.
 */
package net.selreren.api.interfaces;

import net.minecraft.class_1308;

public interface IGoalSelectorAccessor {
    void runic$setOwnerMob(class_1308 mob);
    class_1308 runic$getOwnerMob();

    void runic$setSelectorType(String type);
    String runic$getSelectorType();
}
