/*
 * Tests the reed's targeting and attacks. Each test instance gets a level with block f_50440_ at
 * the origin and one reed at (0.5, 1, 0.5). Players, passive mobs and Dummy hostiles are spawned
 * at x/z offsets from the reed, and the level is ticked. Each test then reads the reed's target,
 * each Dummy's recorded damage, effects, velocities and attack-animation state.
 */
package calvifen.lightningreed;

import static calvifen.lightningreed.ReedFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import calvifen.lightningreed.entity.LightningReedEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Targeting, chain zaps, blasts, defending the owner and the attack animation. */
class ReedCombatTest {
    /**
     * JUnit makes a new instance per test method by default, so each test starts with its own
     * level and reed.
     */
    private final ServerLevel level = level(Blocks.f_50440_);
    private final LightningReedEntity reed = reed(level);

    private Dummy hostile(double dx, double dz) {
        return spawn(new Dummy(level), dx, dz);
    }

    private PathfinderMob passive(double dx) {
        // With a null type, the stub Entity gives this mob its default 0.6 by 1.8 box.
        return spawn(new PathfinderMob(null, level) {}, dx, 0.0D);
    }

    private Player owner() {
        Player owner = player(level, -1.0D, Items.f_41939_, 1);
        // Taming from one block west of the reed with item f_41939_ makes this player the owner.
        reed.m_6071_(owner, InteractionHand.MAIN_HAND);
        return owner;
    }

    private static void hurt(LivingEntity victim, LivingEntity attacker) {
        // Deals 1 damage through a mob damage source that names the attacker, so the victim can
        // tell who hurt it.
        victim.m_6469_(attacker.m_269291_().m_269333_(attacker), 1.0F);
    }

    private static List<Double> xyz(Vec3 vec) {
        return List.of(vec.f_82479_, vec.f_82480_, vec.f_82481_);
    }

    @Test
    void targetsHostilesInFollowRangeOnlyAndSwitchesToAClearlyCloserOne() {
        player(level, 3.0D, Items.f_41939_, 1);
        passive(4.0D);
        // At 29 blocks this hostile is beyond the follow range of 28 checked in the loading test,
        // while 20 is inside it.
        Dummy outOfRange = hostile(29.0D, 0.0D);
        tick(level, 1);
        assertNull(reed.m_5448_());
        Dummy first = hostile(20.0D, 0.0D);
        tick(level, 1);
        assertSame(first, reed.m_5448_());
        // This one is 19.99 away, only 0.01 closer than the current target at 20, so the target is
        // kept; the next at 10 is clearly closer and replaces it.
        hostile(0.0D, 19.99D);
        tick(level, 1);
        assertSame(first, reed.m_5448_());
        Dummy closer = hostile(10.0D, 0.0D);
        tick(level, 1);
        assertSame(closer, reed.m_5448_());
        assertTrue(outOfRange.hits.isEmpty());
    }

    @Test
    void distantTargetGetsSixChainZapsEverySecondTickThenSixteenTicksOfCooldown() {
        // Hostiles stand every 4 blocks along x from 10 to 26, so each chain link is 4 blocks; the
        // extra one is 5.5 from the first, too far to be chained.
        Dummy[] line = {hostile(10.0D, 0.0D), hostile(14.0D, 0.0D), hostile(18.0D, 0.0D), hostile(22.0D, 0.0D), hostile(26.0D, 0.0D)};
        Dummy beyondChainRange = hostile(10.0D, 5.5D);
        List<Integer> zapTicks = new ArrayList<>();
        for (int tick = 1; tick <= 30; tick++) {
            int hits = line[0].hits.size();
            tick(level, 1);
            if (line[0].hits.size() > hits) {
                zapTicks.add(tick);
            }
        }
        // Six zaps fall on the even ticks 2 to 12, and the next zap only comes on tick 30.
        assertEquals(List.of(2, 4, 6, 8, 10, 12, 30), zapTicks);
        for (int zap = 0; zap < zapTicks.size(); zap++) {
            float base = line[0].hits.get(zap);
            // Base damage is 4, 8 or 12, and each further link takes 0.5 less, so a base of 8
            // gives 7.5, 7 and 6.5 down the line.
            assertTrue(Set.of(4.0F, 8.0F, 12.0F).contains(base));
            assertEquals(List.of(base - 0.5F, base - 1.0F, base - 1.5F), List.of(line[1].hits.get(zap), line[2].hits.get(zap), line[3].hits.get(zap)));
        }
        assertTrue(line[4].hits.isEmpty() && beyondChainRange.hits.isEmpty());
    }

    @Test
    void burstEndsWhenItsTargetComesCloseAndABlastFollows() {
        Dummy target = hostile(10.0D, 0.0D);
        tick(level, 2);
        assertEquals(1, target.hits.size());
        // Once the first zap lands, the target moves to 3 blocks from the reed; no zap follows for
        // 5 ticks, and the sixth tick brings a blast of 8, 12 or 16 with attack type 2.
        target.m_6034_(3.5D, 1.0D, 0.5D);
        tick(level, 5);
        assertEquals(1, target.hits.size());
        tick(level, 1);
        assertTrue(Set.of(8.0F, 12.0F, 16.0F).contains(target.hits.get(1)));
        assertEquals(2, reed.getAttackType());
    }

    @Test
    void closeTargetIsChargedThenBlastedThreeTimes() {
        Player owner = owner();
        Player stranger = player(level, -2.0D, Items.f_41939_, 1);
        PathfinderMob passive = passive(3.0D);
        // Hostiles 4 blocks east and 4 south are in blast range, while the one at 6 is not.
        Dummy[] inRange = {hostile(4.0D, 0.0D), hostile(0.0D, -4.0D)};
        Dummy outOfRange = hostile(6.0D, 0.0D);
        tick(level, 2);
        // After 2 ticks, only the passive mob carries effect f_19597_; players, the owner and the
        // reed are spared.
        assertTrue(passive.m_21023_(MobEffects.f_19597_));
        assertFalse(stranger.m_21023_(MobEffects.f_19597_) || owner.m_21023_(MobEffects.f_19597_) || reed.m_21023_(MobEffects.f_19597_));

        tick(level, 6);
        // A second reed appears after 8 ticks, 3 blocks south, one tick before the check.
        LightningReedEntity otherReed = spawn(LightningReed.LIGHTNING_REED.get().m_20615_(level), 0.0D, 3.0D);
        tick(level, 1);
        // After 9 ticks, each in-range hostile has taken 3 blasts, with identical amounts.
        assertEquals(3, inRange[0].hits.size());
        assertEquals(inRange[0].hits, inRange[1].hits);
        assertTrue(Set.of(8.0F, 12.0F, 16.0F).containsAll(inRange[0].hits));
        assertTrue(outOfRange.hits.isEmpty());
        // The passive mob 3 blocks east is pushed (1.4, 1.25, 0), the stranger 2 blocks west gets
        // the mirror, and the owner and the other reed get no lift.
        assertEquals(List.of(1.4D, 1.25D, 0.0D), xyz(passive.m_20184_()));
        assertEquals(List.of(-1.4D, 1.25D, 0.0D), xyz(stranger.m_20184_()));
        assertEquals(List.of(0.0D, 0.0D, 0.0D), xyz(owner.m_20184_()));
        assertEquals(0.0D, otherReed.m_20184_().f_82480_);
    }

    @Test
    void tamedReedTargetsWhatHurtsItsOwnerButNeverTheOwner() {
        Player owner = owner();
        // The owner hurting itself must not produce a target.
        hurt(owner, owner);
        tick(level, 1);
        assertNull(reed.m_5448_());
        Player stranger = player(level, 5.0D, Items.f_41939_, 1);
        hurt(owner, stranger);
        tick(level, 1);
        assertSame(stranger, reed.m_5448_());
    }

    @Test
    void tamedReedTargetsWhatItsOwnerLastHurtAndFollowsTheNextButNeverItself() {
        Player owner = owner();
        PathfinderMob first = passive(6.0D);
        PathfinderMob second = passive(8.0D);
        // The owner hurting the reed never makes the reed target itself, either here or after it
        // has already targeted someone.
        hurt(reed, owner);
        tick(level, 1);
        assertNull(reed.m_5448_());
        hurt(first, owner);
        tick(level, 1);
        assertSame(first, reed.m_5448_());
        // A newer victim of the owner replaces the earlier target.
        hurt(second, owner);
        tick(level, 1);
        assertSame(second, reed.m_5448_());
        hurt(reed, owner);
        tick(level, 1);
        assertSame(second, reed.m_5448_());
    }

    @Test
    void attackAnimationRunsTwelveTicksAndThenClearsTheType() {
        Dummy target = hostile(10.0D, 0.0D);
        tick(level, 2);
        // The zap on tick 2 starts a type-1 attack with 11 ticks left.
        assertEquals(List.of(1, 11), List.of(reed.getAttackType(), reed.getAttackTicks()));
        // At partial tick 0.5, both expected values fit (12 - ticks left + 0.5) / 12: 11 left
        // gives 1.5/12, and 1 left gives 11.5/12.
        assertEquals(1.5F / 12.0F, reed.getAttackAnimation(0.5F));
        // Removing the target stops new zaps, so the countdown can run out.
        target.m_146870_();
        tick(level, 10);
        assertEquals(List.of(1, 1), List.of(reed.getAttackType(), reed.getAttackTicks()));
        assertEquals(11.5F / 12.0F, reed.getAttackAnimation(0.5F));
        tick(level, 1);
        // When the ticks reach 0, the type also resets to 0.
        assertEquals(List.of(0, 0), List.of(reed.getAttackType(), reed.getAttackTicks()));
        assertEquals(0.0F, reed.getAttackAnimation(0.5F));
    }
}
