// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Shulker extends PathfinderMob {
    public Shulker(Level level) { super(null, level); }
}
