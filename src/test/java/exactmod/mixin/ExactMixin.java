package exactmod.mixin;

import net.selreren.api.multiplatform.annotation.mod.ModSide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** A mixin of a mod that depends on the library's exact version, which is allowed. */
@Mixin(ModSide.class)
public abstract class ExactMixin {
    @Unique
    private static String exactmod$mark() {
        return "exactmod";
    }
}
