// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.level.block;

/**
 * Blocks here have no properties, only identity.
 */
public class Blocks {
    public static final Block AIR = new Block();
    public static final Block f_50069_ = new Block();
    public static final Block f_50440_ = new Block();
    public static final Block f_50093_ = new Block();
    public static final Block f_220864_ = new Block();
    public static final Block f_152549_ = new Block();
    public static final Block f_152544_ = new Block();
    public static final Block f_50276_ = new Block();
}
