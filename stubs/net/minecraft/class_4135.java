// Stand-in for Minecraft's WrappedGoal (intermediary class_4135): a goal with its priority in a goal selector, and whether it runs.
package net.minecraft;

public class class_4135 extends class_1352 {
    private final int priority;
    private final class_1352 goal;
    private boolean running;

    public class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public class_1352 method_19058() {
        return goal;
    }

    public int method_19057() {
        return priority;
    }

    public boolean method_19056() {
        return running;
    }

    @Override
    public boolean method_6264() {
        return goal.method_6264();
    }

    @Override
    public void method_6269() {
        if (running) return;
        running = true;
        goal.method_6269();
    }

    @Override
    public void method_6270() {
        if (!running) return;
        running = false;
        goal.method_6270();
    }
}
