/*
 * Hooks the end of createPortalBlocks on class_2424, once its body has run, and posts a
 * BlockEvents.PortalSpawn event through EventDispatcher. The event carries the level accessor, the
 * bottom-left position read through PortalShapeAccessor, and the instance itself. The casts rely
 * on the mixin being applied to class_2424, which also implements the accessor interface.
 */
package net.selreren.api.fabric.mixin.portal;

import net.selreren.api.fabric.mixin.accessor.PortalShapeAccessor;
import net.selreren.api.multiplatform.EventDispatcher;
import net.selreren.api.multiplatform.event.block.BlockEvents;
import net.minecraft.class_1936;
import net.minecraft.class_2424;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2424.class)
public abstract class PortalShapeMixin {

    @Inject(
            method = "createPortalBlocks",
            at = @At("RETURN")
    )
    private void onPortalSpawn(class_1936 levelAccessor, CallbackInfo ci) {

        PortalShapeAccessor accessor = (PortalShapeAccessor) this;
        BlockEvents.PortalSpawn event = new BlockEvents.PortalSpawn(levelAccessor, accessor.getBottomLeft(), (class_2424) (Object) this);
        EventDispatcher.post(event);

    }
}
