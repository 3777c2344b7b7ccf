// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    /**
     * Properties are ignored here, unlike Minecraft's item.
     */
    public Item(Item.Properties properties) { }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public Item asItem() { return this; }
    public static class Properties { }
}
