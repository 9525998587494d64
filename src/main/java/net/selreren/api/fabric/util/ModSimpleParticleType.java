/*
 * Subclass of class_2400 that passes pAlwaysShow to the parent constructor and makes method_10295
 * return super.method_29140().
 */
package net.selreren.api.fabric.util;

import net.minecraft.class_2396;
import net.minecraft.class_2400;

public class ModSimpleParticleType extends class_2400 {
    public ModSimpleParticleType(boolean pAlwaysShow) {
        super(pAlwaysShow);
    }

    public class_2396<?> method_10295() {
        return super.method_29140();
    }
}
