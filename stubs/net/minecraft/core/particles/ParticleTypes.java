// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final Object f_123762_ = new Object();
    public static final Object f_123750_ = new Object();
    public static final Object f_175830_ = new Object();
}
