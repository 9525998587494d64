/*
 * BossEvents adds no fields to ObliviousEvent; its one subclass, BossPhaseChanged, exposes the
 * boss and a newPhase string as public final fields without getters.
 */
package net.selreren.api.multiplatform.event.boss;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_1297;

public class BossEvents extends ObliviousEvent {

    public static class BossPhaseChanged extends BossEvents {
        public final class_1297 boss;
        public final String newPhase;

        public BossPhaseChanged(class_1297 boss, String newPhase) {
            this.boss = boss;
            this.newPhase = newPhase;
        }
    }

}
