// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ItemTags {
    /**
     * Fixed sets, not data-loaded tags.
     */
    public static final TagKey<Item> f_271138_ = new TagKey<>(Set.of(Items.f_42421_));
    public static final TagKey<Item> f_13149_ = new TagKey<>(Set.of(Items.f_41939_));
}
