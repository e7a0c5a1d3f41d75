// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** Drinking empties the bottle (water has no effects to apply). */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player && player.m_7500_()) return stack;
        stack.m_41774_(1);
        return stack.m_41619_() ? new ItemStack(Items.GLASS_BOTTLE) : stack;
    }

    @Override
    public int m_8105_(ItemStack stack) { return 32; }
    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
}
