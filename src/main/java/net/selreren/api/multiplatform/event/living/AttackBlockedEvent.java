/*
 * Carries the details of a blocked attack to listeners and lets them change its result. Listeners
 * can set the blocked amount, whether the blocking item takes damage, an entity to redirect to,
 * and a cancel flag. originalBlocked keeps the starting amount. setBlockedDamage passes each new
 * amount, together with 0 and originalBlocked, to Mth.m_14036_. The slot checks separate the two
 * hands from the four armor slots, and a null slot matches none of them.
 */
package net.selreren.api.multiplatform.event.living;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class AttackBlockedEvent extends LivingEvents {

    private final DamageSource source;
    private final LivingEntity target;
    private final float originalBlocked;
    private float blockedDamage;
    private final ItemStack usedItem;
    private final EquipmentSlot slot;
    /**
     * Stays null until a listener sets it, which is what hasRedirectEntity checks.
     */
    private LivingEntity redirectEntity;
    /**
     * Starts true and changes only through setItemTakesDamage.
     */
    private boolean itemTakesDamage = true;
    private boolean cancelled;

    public AttackBlockedEvent(
            LivingEntity target,
            DamageSource source,
            float damageBlocked,
            ItemStack blockingItem,
            EquipmentSlot slot
    ) {
        // The target goes to LivingEvents and is also kept in this class's own field for
        // getTarget.
        super(target);

        this.target = target;
        this.source = source;
        this.originalBlocked = damageBlocked;
        // Both fields start at the same amount, so getBlockedDamage equals
        // getOriginalBlockedDamage until a listener sets a new value.
        this.blockedDamage = damageBlocked;
        this.usedItem = blockingItem;
        this.slot = slot;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public DamageSource getDamageSource() {
        return source;
    }

    public float getOriginalBlockedDamage() {
        return originalBlocked;
    }

    public float getBlockedDamage() {
        return blockedDamage;
    }

    public void setBlockedDamage(float amount) {
        this.blockedDamage = Mth.m_14036_(amount, 0.0F, originalBlocked);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public ItemStack getUsedItem() {
        return usedItem;
    }

    public boolean hasItem() {
        return !usedItem.m_41619_();
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public boolean isFromMainHand() {
        return slot == EquipmentSlot.MAINHAND;
    }

    public boolean isFromOffHand() {
        return slot == EquipmentSlot.OFFHAND;
    }

    public boolean isFromArmor() {
        // A null slot returns false here, in isShield, and in both hand checks.
        return slot != null && (slot == EquipmentSlot.HEAD || slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET);
    }

    public boolean isShield() {
        // True for any item for which hasItem holds in either hand, not only for shields.
        return hasItem() && slot != null && (slot == EquipmentSlot.OFFHAND || slot == EquipmentSlot.MAINHAND);
    }

    public boolean isArmorPiece() {
        return isFromArmor();
    }

    public boolean itemTakesDamage() {
        return itemTakesDamage;
    }

    public void setItemTakesDamage(boolean takesDamage) {
        this.itemTakesDamage = takesDamage;
    }

    public LivingEntity getRedirectEntity() {
        return redirectEntity;
    }

    /**
     * Passing null clears the redirect, and hasRedirectEntity becomes false again.
     */
    public void setRedirectEntity(LivingEntity entity) {
        this.redirectEntity = entity;
    }

    public boolean hasRedirectEntity() {
        return redirectEntity != null;
    }
}
