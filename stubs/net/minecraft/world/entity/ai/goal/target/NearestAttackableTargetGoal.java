// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private T target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    /**
     * There is no sight check and a search on every call here; Minecraft's goal can require sight
     * and searches only at random intervals.
     */
    public boolean m_8036_() {
        double range = mob.getAttributeValue(Attributes.f_22277_);
        this.target = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range), entity -> entity != mob && mob.m_20280_(entity) <= range * range)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    public void m_8056_() { mob.m_6710_(target); }
}
