// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42499_ = new Item(new Item.Properties());
    public static final Item f_42421_ = new Item(new Item.Properties());
    public static final Item f_41939_ = new Item(new Item.Properties());
}
