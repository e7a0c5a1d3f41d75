// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    final Set<TagKey<Item>> tags;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
        this.tags = properties.tags;
    }

    @Override
    public Item m_5456_() { return this; }
    public int getMaxDamage() { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    public boolean isEdible() { return food != null; }
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return food; }

    /** Food starts being eaten (when the player may eat it); other items do nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!isEdible()) return InteractionResultHolder.pass(stack);
        // Starts eating without asking whether the player can eat, where the game fails the use
        // when the player is not hungry, unless the food may always be eaten.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return isEdible() ? entity.eat(level, stack) : stack;
    }

    public UseAnim m_6164_(ItemStack stack) { return isEdible() ? UseAnim.EAT : UseAnim.NONE; }
    public SoundEvent m_6023_() { return SoundEvents.GENERIC_DRINK; }
    /**
     * Always 32 for food, where the game gives fast food 16.
     */
    public int m_8105_(ItemStack stack) { return isEdible() ? 32 : 0; }
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && canBeDepleted(); }
    public boolean isRepairable(ItemStack stack) { return canBeDepleted(); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;
        final Set<TagKey<Item>> tags = new HashSet<>();

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
        public Properties m_41499_(int durability) {
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }
        public Properties tag(TagKey<Item> tag) { tags.add(tag); return this; }
    }
}
