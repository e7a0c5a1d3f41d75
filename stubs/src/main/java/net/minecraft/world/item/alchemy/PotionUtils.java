// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

/** The potion a stack carries (the game keeps it in the stack's tag). */
public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) { return stack.potion == null ? Potions.EMPTY : stack.potion; }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        stack.potion = potion;
        return stack;
    }
}
