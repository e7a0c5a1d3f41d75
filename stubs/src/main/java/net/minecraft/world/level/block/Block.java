// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    @SafeVarargs
    public Block(String name, TagKey<Block>... tags) {
        this.name = name;
        // Tags are fixed at construction; Minecraft loads block tags from data packs.
        this.tags = Set.of(tags);
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }
    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    @Override
    public String toString() { return name; }
}
