// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { }
}
