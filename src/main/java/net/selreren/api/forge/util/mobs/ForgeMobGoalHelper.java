/*
 * Manages the door-breaking AI of a Forge zombie by reading and changing the BreakDoorGoal entries
 * in its goal selector. Callers can test for such a goal, strip it, or add a new one at a chosen
 * priority.
 */
package net.selreren.api.forge.util.mobs;

import java.util.function.Predicate;

import net.selreren.api.multiplatform.platform.goals.PlatformMobGoalHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.monster.Zombie;

public class ForgeMobGoalHelper implements PlatformMobGoalHelper {

    @Override
    public boolean hasBreakDoorGoal(Zombie zombie) {
        return zombie.goalSelector.getAvailableGoals()
                .stream()
                .anyMatch(wrappedGoal -> wrappedGoal.getGoal() instanceof BreakDoorGoal);
    }

    @Override
    public void removeBreakDoorGoals(Zombie zombie) {
        // Every entry whose goal is a BreakDoorGoal is dropped, whatever its priority.
        zombie.goalSelector.getAvailableGoals()
                .removeIf(wrappedGoal -> wrappedGoal.getGoal() instanceof BreakDoorGoal);
    }

    @Override
    public void addBreakDoorGoal(Zombie zombie, int priority, Predicate<Difficulty> requiredDifficulty) {
        // The same priority number is passed both to the selector and to the goal's constructor.
        zombie.goalSelector.addGoal(priority, new BreakDoorGoal(zombie, priority, requiredDifficulty));
    }

}
