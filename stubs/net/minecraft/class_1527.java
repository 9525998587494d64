// Stand-in for Minecraft's EnderDragonPhase (intermediary class_1527): a phase of the dragon, known by its name.
package net.minecraft;

public final class class_1527<T> {
    public static final class_1527<Object> field_7069 = new class_1527<>("HoldingPattern");
    public static final class_1527<Object> field_7077 = new class_1527<>("LandingApproach");
    public static final class_1527<Object> field_7068 = new class_1527<>("Dying");

    private final String name;

    private class_1527(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
