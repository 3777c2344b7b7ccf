// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /**
     * Fixed sets, unlike Minecraft's data-loaded tags.
     */
    public static final TagKey<Block> f_144274_ = new TagKey<>(Set.of(Blocks.f_50440_, Blocks.f_152549_, Blocks.f_152544_, Blocks.f_220864_));
    public static final TagKey<Block> f_13045_ = new TagKey<>(Set.of());
}
