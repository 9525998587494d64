package taintmod.mixin;

import net.selreren.api.network.MessageContext;
import net.selreren.api.util.boss.EnderDragonPhases;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** A mixin of another mod into two classes of the library, which taints it. */
@Mixin({EnderDragonPhases.class, MessageContext.class})
public abstract class TaintMixin {
    // A member for the mixin to add, so both library classes it targets are changed.
    @Unique
    private static String taintmod$mark() {
        return "taintmod";
    }
}
