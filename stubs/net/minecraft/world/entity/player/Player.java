// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    /**
     * Type is null and there is no profile here; Minecraft's player has both.
     */
    public Player(Level level) { super(null, level); }
    public Abilities m_150110_() { return abilities; }
}
