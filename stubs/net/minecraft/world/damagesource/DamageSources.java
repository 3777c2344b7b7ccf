// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(mob); }
    public DamageSource m_269064_() { return new DamageSource(null); }
}
