// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    private float health = 20.0F;
    private DamageSource lastDamageSource;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Adds the effect, or merges it into the one of its kind already there (the stronger one stays). */
    public boolean m_7292_(MobEffectInstance effect) {
        // No MobEffectEvent is posted here, unlike Forge, whose addEffect posts Applicable and
        // Added.
        MobEffectInstance current = effects.putIfAbsent(effect.getEffect(), effect);
        return current == null || current.update(effect);
    }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    /** Posts LivingHurtEvent, takes the amount it ends with, and dies at 0 health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || m_9236_().f_46443_) return false;
        // Only LivingHurtEvent is posted and its amount is taken whole; Forge also posts
        // LivingAttackEvent and LivingDamageEvent, and armor and absorption lessen the damage.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        lastDamageSource = source;
        health = Math.max(0.0F, health - event.getAmount());
        if (health <= 0.0F) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // A canceled death here lifts health to at least 1, whereas Minecraft leaves health as it
        // is.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) health = Math.max(health, 1.0F);
    }

    public void jumpFromGround() { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this)); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public boolean isUsingItem() { return !useItem.m_41619_(); }

    /** Posts LivingEntityUseItemEvent.Start; a canceled start leaves the item unused. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        useItem = stack;
        useItemRemaining = event.getDuration();
        usedHand = hand;
    }

    public void m_5810_() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (isUsingItem()) useItem.releaseUsing(m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    /** A use tick, then the finish once the duration has run out (server side). */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        // This compares the stack object itself, where Minecraft compares the items; this stub
        // also posts no LivingEntityUseItemEvent.Tick, which Forge posts each tick.
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.onUseTick(m_9236_(), this, useItemRemaining);
        if (isUsingItem() && useItemRemaining <= useItem.getUseDuration() - 7 && useItemRemaining % 4 == 0) triggerItemUseEffects(useItem);
        if (isUsingItem() && --useItemRemaining == 0 && !m_9236_().f_46443_) completeUsingItem();
    }

    protected void completeUsingItem() {
        InteractionHand hand = usedHand;
        ItemStack used = useItem;
        triggerItemUseEffects(used);
        ItemStack copy = used.copy();
        ItemStack result = used.finishUsingItem(m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(event);
        setItemInHand(hand, event.getResultStack());
        m_5810_();
    }

    /** A drink in use plays its drinking sound at the user. */
    private void triggerItemUseEffects(ItemStack stack) {
        if (stack.m_41720_().m_6164_(stack) == UseAnim.DRINK) {
            playSound(stack.m_41720_().m_6023_(), 0.5F, m_9236_().f_46441_.nextFloat() * 0.1F + 0.9F);
        }
    }

    public ItemStack eat(Level level, ItemStack stack) {
        if (!(this instanceof Player player && player.m_7500_())) stack.m_41774_(1);
        return stack;
    }

    @Override
    public void tick() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        updatingUsingItem();
    }
}
