/*
 * An item held in use to raise the player's FACE capability value one point at a time up to 20
 * while the MIRROR animation plays through the ANIMMGR capability. Unlike BingZou it spends no
 * durability and adds a point on every fifteenth remainingUseDuration value. It works only while
 * the evolution game is playing at stage 6 or later, read from ClientStageData or
 * EvolutionGameManager depending on the side. m_7203_ starts the animation, m_5929_ rechecks and
 * restores, and m_5551_ and m_5922_ stop it.
 */
package com.lanlara.morestatusbar.item;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.anim.Anim;
import com.lanlara.morestatusbar.client.ClientStageData;
import com.lanlara.morestatusbar.main.EvolutionGameManager;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class Mirror extends Item {
    public Mirror() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // A failing check, such as a stage below 6, skips m_6672_ and the animation.
        if (canRestoreFace(player, itemStack)) {
            if (!level.f_46443_) {
                player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
                    cap.startAnim(Anim.MIRROR);
                });
            }
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(itemStack);
        }
        return InteractionResultHolder.m_19100_(itemStack);
    }

    @Override
    public void m_5929_(Level level, @NotNull LivingEntity livingEntity, @NotNull ItemStack itemStack, int remainingUseDuration) {
        // State changes happen only where level.f_46443_ is false and only for Player entities.
        if (level.f_46443_ || !(livingEntity instanceof Player player)) return;

        // Each call rechecks the gate, so use ends once FACE reaches 20 or the game stops playing.
        if (!canRestoreFace(player, itemStack)) {
            onStopUsing(itemStack, player);
            player.m_5810_();
            return;
        }

        // Worked values: 71985 and 71970 are multiples of 15 and add a point, 71990 does not, and
        // 72000 is excluded. This literal mirrors the 72000 returned by m_8105_, so changing one
        // without the other shifts which values qualify.
        if (remainingUseDuration < 72000 && remainingUseDuration % 15 == 0) {

            player.getCapability(ModCapabilities.FACE).ifPresent(data -> {
                if (data.getCapabilities() < 20){
                    data.addCapabilities(1);
                    data.syncToClient(player);
                }
            });
        }
        // startAnim(MIRROR) is issued again on every call that passes the gate.
        player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
            cap.startAnim(Anim.MIRROR);
        });
    }

    @Override
    public void m_5551_(@NotNull ItemStack itemStack, Level level, @NotNull LivingEntity livingEntity, int timeCharged) {
        // Only MIRROR stops here; FACE keeps whatever points were added.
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
        return SoundEvents.f_11990_;
    }

    @Override
    public int m_8105_(@NotNull ItemStack itemStack) {
        return 72000;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack itemStack) {
        return false;
    }

    @Override
    public boolean isRepairable(@NotNull ItemStack itemStack) {
        return false;
    }

    private boolean canRestoreFace(Player player, ItemStack itemStack) {
        boolean ret = true;
        // Where player.m_9236_().f_46443_ is true, the stage comes from ClientStageData, otherwise
        // from EvolutionGameManager's current game. Either way, a game not playing or a stage of 5
        // or lower fails the check regardless of FACE.
        if (player.m_9236_().f_46443_) {
            ret = ClientStageData.isPlaying() && ClientStageData.getCurrentStage() >= 6;
        } else {
            ret = EvolutionGameManager.getCurrentGame().isPlaying() && EvolutionGameManager.getCurrentGame().getCurrentStage() >= 6;
        }
        // A player without the FACE capability fails because the map falls back to false.
        return ret && player.getCapability(ModCapabilities.FACE).map(data -> {
            // The cap is 20, the same as in BingZou.
            return data.getCapabilities() < 20.0f;
        }).orElse(false)
                && !player.m_7500_()
                && !player.m_5833_();
    }

    public void onStopUsing(ItemStack itemStack, Player player) {
        player.getCapability(ModCapabilities.ANIMMGR).ifPresent(cap -> {
            cap.stopAnim(Anim.MIRROR);
        });
    }
}
