// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        protected final Block owner;

        protected BlockStateBase(Block owner) { this.owner = owner; }

        /**
         * Only Blocks.AIR counts here; Minecraft also counts cave and void air.
         */
        public boolean isAir() { return owner == Blocks.AIR; }
        public boolean m_204336_(TagKey<Block> tag) { return owner.isIn(tag); }
        public boolean m_60713_(Block block) { return owner == block; }
    }
}
