// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block f_50440_ = new Block("grass_block");
    public static final Block OAK_LEAVES = new Block("oak_leaves", BlockTags.f_13035_);
}
