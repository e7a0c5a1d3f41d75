// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion EMPTY = new Potion("empty");
    public static final Potion f_43599_ = new Potion("water");
}
