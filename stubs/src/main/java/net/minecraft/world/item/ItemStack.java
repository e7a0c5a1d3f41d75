// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private int damage;
    public Potion potion;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public boolean m_41619_() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public boolean m_41614_() { return m_41720_().isEdible(); }
    public FoodProperties getFoodProperties(LivingEntity entity) { return m_41720_().getFoodProperties(this, entity); }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    /**
     * Reads the tags set on the item's properties, where the game reads item tags from loaded tag
     * data.
     */
    public boolean m_204117_(TagKey<Item> tag) { return m_41720_().tags.contains(tag); }

    public int m_41773_() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public int m_41776_() { return m_41720_().getMaxDamage(); }
    public void m_41774_(int amount) { count -= amount; }

    /** Adds damage to a damageable item; true when that breaks it. */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        // The random source and the player are ignored, where the game lets the Unbreaking
        // enchantment cancel some of the damage and reports the damage to the player's
        // advancements.
        if (!m_41720_().canBeDepleted()) return false;
        damage += amount;
        return damage >= m_41776_();
    }

    public ItemStack copy() {
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.potion = potion;
        return copy;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_41720_().m_7203_(level, player, hand); }
    public void onUseTick(Level level, LivingEntity entity, int remaining) { m_41720_().m_5929_(level, entity, this, remaining); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }
    public void releaseUsing(Level level, LivingEntity entity, int remaining) { m_41720_().m_5551_(this, level, entity, remaining); }
    public int getUseDuration() { return m_41720_().m_8105_(this); }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
