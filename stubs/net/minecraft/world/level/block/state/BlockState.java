// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public boolean m_60713_(Block block) { return this.block == block; }
    /**
     * Membership comes from the key's own set here.
     */
    public boolean m_204336_(TagKey<Block> tag) { return tag.members().contains(block); }
}
