// Stand-in for Minecraft's LivingEntity (intermediary class_1309): an entity with health, hands and item use: it is hurt and healed, uses items over time, dies and drops its loot and experience.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected int field_6222;
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private class_1799 useItem = class_1799.field_8037;
    private class_1268 usedHand;
    private boolean dead;

    protected class_1309(class_1937 level) {
        super(level);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    /**
     * Minecraft reads the max-health attribute; this stub always gives 20.
     */
    public float method_6063() {
        return 20.0F;
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    public void method_6025(float amount) {
        if (health > 0.0F) method_6033(health + amount);
    }

    /**
     * This stub takes the full amount off health, where Minecraft also applies armor, resistance
     * and the brief invulnerability after a hit.
     */
    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        if (method_29504() || amount <= 0.0F) return false;
        method_6033(health - amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    /**
     * Minecraft drops loot-table items and equipment by their drop chances; this stub drops only
     * the two held stacks.
     */
    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        if (method_37908() instanceof class_3218 level) {
            method_16080(level, source);
            method_23883(level, source.method_5529());
        }
    }

    protected void method_16080(class_3218 level, class_1282 source) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (!stack.method_7960()) {
                level.method_8649(new class_1542(level, method_23317(), method_23318(), method_23321(), stack));
                method_6122(hand, class_1799.field_8037);
            }
        }
    }

    protected void method_23883(class_3218 level, class_1297 attacker) {
        if (method_6071() || attacker instanceof class_1657) {
            int experience = method_59923(level, attacker);
            if (experience > 0) level.method_8649(new class_1303(level, method_23317(), method_23318(), method_23321(), experience));
        }
    }

    public int method_59923(class_3218 level, class_1297 attacker) {
        return method_6110(level);
    }

    protected int method_6110(class_3218 level) {
        return 0;
    }

    protected boolean method_6071() {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_6115()) method_37119(useItem);
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            useItem = stack;
            field_6222 = stack.method_7935(this);
            usedHand = hand;
        }
    }

    protected void method_37119(class_1799 stack) {
        if (--field_6222 <= 0) method_6040();
    }

    public void method_6021() {
        useItem = class_1799.field_8037;
        field_6222 = 0;
        usedHand = null;
    }

    protected void method_6040() {
        if (!method_6115()) return;
        class_1268 hand = usedHand;
        class_1799 result = useItem.method_7910(method_37908(), this);
        if (result != useItem) method_6122(hand, result);
        method_6021();
    }

    public void method_6043() {
        verticalMotion = 0.42;
    }

    @Override
    public void method_5728(boolean sprinting) {
        super.method_5728(sprinting);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    public class_1799 method_6030() {
        return useItem;
    }

    public int method_6014() {
        return field_6222;
    }

    public class_1268 method_6058() {
        return usedHand;
    }

    public boolean method_6115() {
        return !useItem.method_7960();
    }
}
