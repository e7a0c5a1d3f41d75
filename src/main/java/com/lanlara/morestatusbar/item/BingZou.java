/*
 * An item held in use to raise the player's HAIR capability value one point at a time up to 20,
 * spending its own durability and keeping the WASH animation going through the ANIMMGR capability.
 * m_7203_ checks canRestoreHair and starts WASH. m_5929_ rechecks it, consumes durability and adds
 * one HAIR point on every tenth remainingUseDuration value, and stops WASH when the check fails or
 * durability runs out. m_5551_ and m_5922_ also stop WASH. State changes happen only when
 * level.f_46443_ is false.
 */
package com.lanlara.morestatusbar.item;

import com.lanlara.morestatusbar.Morestatusbar;
import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class BingZou extends Item {
    private static final int MAX_DURABILITY = 40;
    private static final int USE_DURATION = 72000;
    /**
     * Spacing between the remainingUseDuration values that trigger a consume-and-restore step in
     * m_5929_.
     */
    private static final int CONSUME_INTERVAL = 10;

    public BingZou(Properties properties) {
        super(properties.m_41499_(80));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // When the check fails, m_6672_ is not called and no animation starts.
        if (canRestoreHair(player, itemStack)) {
            // The animation starts only where level.f_46443_ is false, while m_6672_ below runs on
            // both sides.
            if (!level.f_46443_) {
                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                    cap.startAnim(Anim.WASH);
                });
            }
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
        return InteractionResultHolder.m_19100_(itemStack);
    }

    @Override
    public void m_5929_(Level level, @NotNull LivingEntity livingEntity, @NotNull ItemStack itemStack, int remainingUseDuration) {
        // Work happens only where level.f_46443_ is false and only for Player entities; other
        // living entities are ignored.
        if (level.f_46443_ || !(livingEntity instanceof Player player)) return;

        // Rechecking on each call ends use as soon as HAIR reaches 20, durability is spent, or
        // m_7500_ or m_5833_ returns true.
        if (!canRestoreHair(player, itemStack)) {
            onStopUsing(itemStack, player);
            player.m_5810_();
            return;
        }

        // Worked values: 71990 and 71980 pass because they are below 72000 and divisible by 10,
        // 71995 does not, and 72000 itself is excluded by the strict comparison.
        if (remainingUseDuration < USE_DURATION && remainingUseDuration % CONSUME_INTERVAL == 0) {
            itemStack.m_220157_(1, level.f_46441_, null);

            // Once damage reaches the maximum, the stack shrinks by one unless m_7500_ or m_5833_
            // is true. WASH then stops and use ends before a HAIR point is added for this step.
            if (itemStack.m_41773_() >= itemStack.m_41776_()) {
                if (!player.m_7500_() && !player.m_5833_()) {
                    itemStack.m_41774_(1);
                }
                onStopUsing(itemStack, player);
                player.m_5810_();
                return;
            }

            player.getCapability(ModCapabilities.HAIR).ifPresent(data -> {
                // The same limit of 20 as in canRestoreHair guards the increment, and the client
                // is synced only when a point was actually added.
                if (data.getCapabilities() < 20){
                    data.addCapabilities(1);
                    data.syncToClient(player);
                }
            });
        }
        // startAnim(WASH) is issued again on every call that passes the checks, not only on
        // restore steps.
        player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
            cap.startAnim(Anim.WASH);
        });
    }

    @Override
    public void m_5551_(@NotNull ItemStack itemStack, Level level, @NotNull LivingEntity livingEntity, int timeCharged) {
        // Only the animation stops here; durability and HAIR keep their current values.
        if (!level.f_46443_ && livingEntity instanceof Player player){
            onStopUsing(itemStack, player);
        }
    }

    @Override
    public @NotNull ItemStack m_5922_(@NotNull ItemStack itemStack, @NotNull Level level, @NotNull LivingEntity livingEntity) {
        if (!level.f_46443_ && livingEntity instanceof Player player){
            onStopUsing(itemStack, player);
        }
        // The stack is returned unchanged.
        return itemStack;
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack itemStack) {
        return UseAnim.DRINK;
    }

    @Override
    public SoundEvent m_6023_() {
        return Morestatusbar.WASH.get();
    }

    @Override
    public int m_8105_(@NotNull ItemStack itemStack) {
        return USE_DURATION;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack itemStack) {
        return false;
    }

    @Override
    public boolean isRepairable(@NotNull ItemStack itemStack) {
        return false;
    }

    /**
     * Requires remaining durability (damage below the maximum) and a HAIR value below 20. A player
     * without the HAIR capability fails because the map falls back to false.
     */
    private boolean canRestoreHair(Player player, ItemStack itemStack) {
        return itemStack.m_41773_() < itemStack.m_41776_()
                && player.getCapability(ModCapabilities.HAIR).map(data -> {
                    return data.getCapabilities() < 20;
                }).orElse(false)
                && !player.m_7500_()
                && !player.m_5833_();
    }

    public void onStopUsing(ItemStack itemStack, Player player) {
            player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                cap.stopAnim(Anim.WASH);
            });
    }
}
