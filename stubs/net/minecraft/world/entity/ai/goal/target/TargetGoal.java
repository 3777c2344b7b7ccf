// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    /**
     * mustSee is ignored here; Minecraft's target goal drops a target left unseen too long.
     */
    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        double range = mob.getAttributeValue(Attributes.f_22277_);
        return target != null && target.m_6084_() && mob.m_20280_(target) <= range * range;
    }

    public void m_8041_() { mob.m_6710_(null); }
}
