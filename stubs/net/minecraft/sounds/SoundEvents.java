// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.sounds;

public class SoundEvents {
    public static final Object f_11988_ = new Object();
    public static final Object f_144071_ = new Object();
    public static final Object f_12090_ = new Object();
    public static final Object f_12089_ = new Object();
}
