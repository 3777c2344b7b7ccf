// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_8099_();
    }

    protected void m_8099_() { }
    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder(); }

    /**
     * Both selectors tick here on every server tick, with no navigation, movement or look control
     * step, all of which Minecraft's mob AI also runs.
     */
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_()) {
            f_21346_.tick();
            f_21345_.tick();
        }
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public LookControl m_21563_() { return lookControl; }
}
