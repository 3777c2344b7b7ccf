// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Ghast extends Mob {
    public Ghast(Level level) { super(null, level); }
}
