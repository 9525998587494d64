/*
 * Rebuilds three entity schedules so their activity switch times follow the level's custom day and
 * night lengths. refresh reads both lengths from DynamicTimeAPI and rescales each standard tick
 * through one converter. It then stores the rebuilt schedules in static fields of ScheduleMutable,
 * replacing the earlier ones.
 */
package net.selreren.api.v1.time;

import java.util.function.IntUnaryOperator;

import net.selreren.api.mixin.accessor.ScheduleAccessor;
import net.selreren.api.mixin.v1.time.ScheduleMutable;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.level.LevelAccessor;

public final class ScheduleRefresher {

    private ScheduleRefresher() {}

    public static void refresh(LevelAccessor level) {
        // A null level returns early and leaves the current schedules as they are.
        if (level == null) return;

        int dayLen = DynamicTimeAPI.getDayLength(level);
        int nightLen = DynamicTimeAPI.getNightLength(level);

        // Maps a vanilla time of day onto the custom day and night lengths
        IntUnaryOperator convert = vanilla -> {
            // Ticks 0 to 11999 are scaled into the day span; e.g. with dayLen 24000, tick 5000
            // gives round(5000/12000 × 24000) = 10000.
            if (vanilla < 12000) {
                float dayProgress = (float) vanilla / 12000f;
                return Math.round(dayProgress * dayLen);
            } else {
                // Ticks from 12000 on are scaled into the night span and placed after the day;
                // e.g. with dayLen 10000 and nightLen 14000, tick 18000 gives 10000 + round(0.5 ×
                // 14000) = 17000.
                float nightProgress = ((float) (vanilla - 12000)) / 12000f;
                return dayLen + Math.round(nightProgress * nightLen);
            }
        };

        // Each schedule's last entry uses dayLen directly, which is exactly where the converter
        // maps tick 12000.
        ScheduleMutable.f_38013_ = ScheduleAccessor.invokeRegister("simple")
                .m_38040_(convert.applyAsInt(5000), Activity.f_37980_)
                .m_38040_(dayLen, Activity.f_37982_)
                .m_38039_();

        ScheduleMutable.f_38014_ = ScheduleAccessor.invokeRegister("villager_baby")
                .m_38040_(convert.applyAsInt(10), Activity.f_37979_)
                .m_38040_(convert.applyAsInt(3000), Activity.f_37981_)
                .m_38040_(convert.applyAsInt(6000), Activity.f_37979_)
                .m_38040_(convert.applyAsInt(10000), Activity.f_37981_)
                .m_38040_(dayLen, Activity.f_37982_)
                .m_38039_();

        ScheduleMutable.f_38015_ = ScheduleAccessor.invokeRegister("villager_default")
                .m_38040_(convert.applyAsInt(10), Activity.f_37979_)
                .m_38040_(convert.applyAsInt(2000), Activity.f_37980_)
                .m_38040_(convert.applyAsInt(9000), Activity.f_37983_)
                .m_38040_(convert.applyAsInt(11000), Activity.f_37979_)
                .m_38040_(dayLen, Activity.f_37982_)
                .m_38039_();
    }
}
