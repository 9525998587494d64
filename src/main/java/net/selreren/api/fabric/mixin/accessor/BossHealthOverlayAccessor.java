/*
 * Gives read access to the events field of class_337, a map from UUID to class_345, through a
 * getter that Mixin generates.
 */
package net.selreren.api.fabric.mixin.accessor;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_337.class)
public interface BossHealthOverlayAccessor {
    @Accessor("events")
    Map<UUID, class_345> getEvents();
}
