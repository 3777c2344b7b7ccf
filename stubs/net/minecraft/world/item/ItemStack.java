// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean m_204117_(TagKey<Item> tag) { return tag.members().contains(item); }
    public boolean m_150930_(Item item) { return this.item == item; }
    public void m_41774_(int amount) { count -= amount; }
    /**
     * Unlike the game, gives the raw count, even below zero.
     */
    public int m_41613_() { return count; }
}
