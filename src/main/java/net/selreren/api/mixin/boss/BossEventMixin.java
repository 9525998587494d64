/*
 * Shadows eight getters of class_1259 so mixin code can call them on the target; the bodies stay
 * abstract because Mixin binds each one to the target's own method. ServerBossEventMixin extends
 * this class to use them in its change checks.
 */
package net.selreren.api.mixin.boss;

import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1259.class)
public abstract class BossEventMixin {
    @Shadow public abstract UUID method_5407();
    @Shadow public abstract class_2561 method_5414();
    @Shadow public abstract float method_5412();
    @Shadow public abstract class_1259.class_1260 method_5420();
    @Shadow public abstract class_1259.class_1261 method_5415();
    @Shadow public abstract boolean method_5417();
    @Shadow public abstract boolean method_5418();
    @Shadow public abstract boolean method_5419();
}
