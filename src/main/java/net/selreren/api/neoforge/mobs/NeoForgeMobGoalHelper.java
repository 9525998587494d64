package net.selreren.api.neoforge.mobs;

import java.util.function.Predicate;

import net.selreren.api.multiplatform.platform.goals.PlatformMobGoalHelper;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.monster.Zombie;

/**
 * NeoForge-specific implementation of {@link PlatformMobGoalHelper}.
 * <p>
 * This implementation interacts directly with Minecraft’s vanilla goal system
 * to allow mutation of Zombie AI goals.
 * <p>
 * This class is used by the Oblivious Core API to provide a
 * cross-platform abstraction over mob goal handling.
 *
 * <strong>Note:</strong> Goals are matched with an {@code instanceof} check,
 * so subclasses of vanilla goals are matched too.
 *
 */
public class NeoForgeMobGoalHelper implements PlatformMobGoalHelper {

    /**
     * Checks whether the provided {@link Zombie} entity has a {@link BreakDoorGoal}.
     * This uses an {@code instanceof} check on the wrapped goal.
     *
     * @param zombie the zombie to check
     * @return true if a BreakDoorGoal exists, false otherwise
     */
    @Override
    public boolean hasBreakDoorGoal(Zombie zombie) {
        // Every wrapped goal is checked, so subclasses of BreakDoorGoal count as present.
        return zombie.goalSelector.getAvailableGoals().stream()
                .anyMatch(wrapped -> wrapped.getGoal() instanceof BreakDoorGoal);
    }

    /**
     * Removes all {@link BreakDoorGoal} instances from the zombie’s AI selector.
     * Uses {@code removeIf} on the available goals.
     *
     * @param zombie the zombie to clean up
     */
    @Override
    public void removeBreakDoorGoals(Zombie zombie) {
        // This mutates the selector's live goal set; the set must not be iterated elsewhere at
        // the same time.
        zombie.goalSelector.getAvailableGoals().removeIf(wrapped -> wrapped.getGoal() instanceof BreakDoorGoal);
    }

    /**
     * Injects a new {@link BreakDoorGoal} to the given zombie with the specified difficulty predicate.
     * The given priority is used both as the goal priority and as the door break time argument.
     *
     * @param zombie the target zombie
     * @param priority the goal priority
     * @param predicate a {@link net.minecraft.world.Difficulty} predicate for which difficulties the zombie should break doors
     */
    @Override
    public void addBreakDoorGoal(Zombie zombie,int priority, Predicate<Difficulty> predicate) {
        // The same number is passed as the priority and as BreakDoorGoal's second argument, so
        // changing the priority also changes that value.
        zombie.goalSelector.addGoal(priority, new BreakDoorGoal(zombie,priority, predicate));
    }

}
