// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item f_42589_ = new PotionItem(new Item.Properties().m_41487_(1));
    public static final Item GLASS_BOTTLE = new Item(new Item.Properties());
    public static final Item f_42417_ = new Item(new Item.Properties());
    /**
     * Tagged through its properties here; Minecraft takes item tags from data pack files.
     */
    public static final Item COD = new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().nutrition(2).m_38767_()).tag(ItemTags.FISHES));
    public static final Item BREAD = new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().nutrition(5).m_38767_()));
    public static final Item STONE = new Item(new Item.Properties());
}
