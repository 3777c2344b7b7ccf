/*
 * Runs a stationary mob that hunts hostile mob types with a zap attack and can be claimed by a
 * player. Each tick m_8107_ winds down the synced attack-animation counter, checks the soil every
 * 40 ticks, and clears horizontal motion, while ZapAttackGoal picks either a charged close-range
 * blast or a ranged chain-zap burst and restarts that counter through startAttackAnimation. Taming
 * stores the player's UUID and sets the synced TAMED flag; both are saved and loaded as NBT, and
 * they gate DefendOwnerGoal and CopyOwnerTargetGoal, which point the reed at whatever attacked or
 * was attacked by its owner. The renderer-facing getters read only synced data, so they give the
 * same values on both sides.
 */
package calvifen.lightningreed.entity;

import calvifen.lightningreed.LightningReed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LightningReedEntity extends PathfinderMob {
    /**
     * Synced countdown for the attack animation: startAttackAnimation sets it to
     * ATTACK_ANIMATION_TICKS (12), and m_8107_ lowers it by one per call until it reaches 0.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TICKS = SynchedEntityData.m_135353_(LightningReedEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced animation kind: 1 after a chain zap and 2 after a blast. It is set back to 0 on the
     * call where ATTACK_TICKS drops from 1 to 0.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(LightningReedEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced tamed flag, set by tame and by m_7378_. The owner UUID lives only in the ownerUuid
     * field and is not part of the synced data.
     */
    private static final EntityDataAccessor<Boolean> TAMED = SynchedEntityData.m_135353_(LightningReedEntity.class, EntityDataSerializers.f_135035_);

    private static final int ATTACK_ANIMATION_TICKS = 12;
    /**
     * Counted down only while the goal is idle, so it starts after a six-zap burst has finished.
     * That burst spans about 11 ticks, so ranged bursts begin roughly 28 ticks apart.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 16;
    /**
     * Set when a blast charge starts, but it only counts down after the 3-tick charge and the
     * three-blast burst have finished.
     */
    private static final int BLAST_COOLDOWN_TICKS = 12;
    private static final int BLAST_CHARGE_TICKS = 3;
    /**
     * Each range check compares m_20280_ against the square of its constant, here 2025.
     */
    private static final double ATTACK_RANGE = 45.0D;
    /**
     * Measured from the previous link in the chain, not from the reed, so a chain can reach well
     * past the first target.
     */
    private static final double CHAIN_RANGE = 5.0D;
    /**
     * This one radius serves four purposes: choosing a blast over a zap, the slow area during
     * charging, blast hits and pushes, and cancelling a zap burst early. Squared, it is 27.5625.
     */
    private static final double BLAST_RANGE = 5.25D;
    /**
     * Length of the horizontal push vector after normalising. BLAST_LAUNCH_STRENGTH is instead
     * written directly as the vertical velocity.
     */
    private static final double BLAST_PUSH_STRENGTH = 1.4D;
    private static final double BLAST_LAUNCH_STRENGTH = 1.25D;
    /**
     * Includes the first target, so a chain makes at most three hops.
     */
    private static final int MAX_CHAIN_TARGETS = 4;
    /**
     * Zaps per ranged burst. A blast burst always uses a fixed count of 3 instead.
     */
    private static final int BURST_COUNT = 6;
    /**
     * One is subtracted per tick and a shot fires once the timer is at or below 0, so 1.7 goes to
     * 0.7 and then -0.3, giving a shot every second tick.
     */
    private static final float BURST_INTERVAL = 1.7f;
    /**
     * Empty until tame runs or m_7378_ finds an "Owner" key, and compared against player UUIDs in
     * isOwnedBy.
     */
    private Optional<UUID> ownerUuid = Optional.empty();

    public LightningReedEntity(EntityType<? extends LightningReedEntity> type, Level level) {
        super(type, level);
        this.f_19850_ = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 42.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 28.0D);
    }

    /**
     * Defaults are no animation, type 0 and untamed. A newly created reed reports these until
     * m_7378_ or tame changes them.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_TICKS, 0);
        this.f_19804_.m_135372_(ATTACK_TYPE, 0);
        this.f_19804_.m_135372_(TAMED, false);
    }

    /**
     * The hostile class list used by the target goals below is repeated in the filters of
     * findNearestThreat, doBlast and buildChain. Adding a type in one place but not the others
     * leaves it targetable yet ignored by zaps and blasts, or the reverse.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new ZapAttackGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new DefendOwnerGoal(this));
        this.f_21346_.m_25352_(2, new CopyOwnerTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Phantom.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Ghast.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Slime.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, MagmaCube.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Shulker.class, false));
    }

    public Optional<UUID> getOwnerUuid() {
        return this.ownerUuid;
    }

    /**
     * True when any LightningReedEntity's box meets the one-block box at pos, so a reed standing
     * partly inside that block also counts.
     */
    public static boolean isOccupied(Level level, BlockPos pos) {
        AABB box = new AABB(pos);
        return !level.m_45976_(LightningReedEntity.class, box).isEmpty();
    }

    public void m_8107_() {
        super.m_8107_();
        int attackTicks = this.getAttackTicks();
        if (attackTicks > 0) {
            this.f_19804_.m_135381_(ATTACK_TICKS, attackTicks - 1);
            // Resetting the type on the last step keeps getAttackType at 0 whenever getAttackTicks
            // is 0.
            if (attackTicks == 1) {
                this.f_19804_.m_135381_(ATTACK_TYPE, 0);
            }
        }

        // Runs only where m_5776_ is false and only when f_19797_ is a multiple of 40. An off-soil
        // reed therefore takes one 1.0 m_6469_ call, plus particles, per 40 ticks.
        if (!this.m_9236_().m_5776_() && this.f_19797_ % 40 == 0 && !this.isOnValidSoil()) {
            this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20227_(0.55D), this.m_20189_(), 5, 0.18D, 0.25D, 0.18D, 0.01D);
            }
        }

        // Rooted in place: only vertical motion is kept.
        Vec3 movement = this.m_20184_();
        // The zeroing runs last, after super.m_8107_ has applied any motion, and keeps the y
        // component so the reed can still fall or float.
        this.m_20334_(0.0D, movement.f_82480_, 0.0D);
    }

    /**
     * If the block at the reed's own position is f_50276_ or in tag f_13045_, that block is
     * tested. Otherwise the block below is tested against one tag, four specific blocks, f_50276_
     * and tag f_13045_.
     */
    private boolean isOnValidSoil() {
        BlockPos below = this.m_20183_().m_7495_();
        BlockState belowState = this.m_9236_().m_8055_(below);
        BlockState atState = this.m_9236_().m_8055_(this.m_20183_());
        BlockState state = atState.m_60713_(Blocks.f_50276_) || atState.m_204336_(BlockTags.f_13045_) ? atState : belowState;
        return state.m_204336_(BlockTags.f_144274_)
                || state.m_60713_(Blocks.f_50093_)
                || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_152544_)
                || state.m_60713_(Blocks.f_50276_)
                || state.m_204336_(BlockTags.f_13045_);
    }

    /**
     * Three paths. A tag f_271138_ item turns the reed back into a seed-packet drop. Any item that
     * is not a taming item goes to super. A taming item tames an untamed reed on the server.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_204117_(ItemTags.f_271138_)) {
            if (!this.m_9236_().m_5776_()) {
                this.m_19998_(LightningReed.LIGHTNING_REED_SEED_PACKET.get());
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11988_, SoundSource.NEUTRAL, 0.8F, 1.1F);
                this.m_146870_();
            }

            // The drop, sound and m_146870_ removal happen only on the server, while both sides
            // return the same m_19078_ result.
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        if (!isTamingItem(stack)) {
            return super.m_6071_(player, hand);
        }

        // An already tamed reed ignores the taming item entirely: nothing is consumed, and a
        // second player cannot take over ownership.
        if (!this.m_9236_().m_5776_() && !this.isTamed()) {
            this.tame(player);
            // One item is used up unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            this.spawnTameParticles();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_144071_, SoundSource.NEUTRAL, 0.8F, 1.25F);
        }

        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    private static boolean isTamingItem(ItemStack stack) {
        return stack.m_204117_(ItemTags.f_13149_) || stack.m_150930_(Items.f_42499_);
    }

    public boolean isTamed() {
        return this.f_19804_.m_135370_(TAMED);
    }

    /**
     * Only Player instances can match, and nothing matches before an owner UUID exists.
     */
    public boolean isOwnedBy(Entity entity) {
        return entity instanceof Player player && this.ownerUuid.isPresent() && this.ownerUuid.get().equals(player.m_20148_());
    }

    private void tame(Player player) {
        this.ownerUuid = Optional.of(player.m_20148_());
        this.f_19804_.m_135381_(TAMED, true);
    }

    private void spawnTameParticles() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123750_, this.m_20185_(), this.m_20227_(0.75D), this.m_20189_(), 8, 0.28D, 0.35D, 0.28D, 0.02D);
        }
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // "Tamed" is always written, while "Owner" is written only when an owner exists. A tamed
        // reed with no owner therefore round-trips as tamed and ownerless.
        tag.m_128379_("Tamed", this.isTamed());
        this.ownerUuid.ifPresent(uuid -> tag.m_128362_("Owner", uuid));
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(TAMED, tag.m_128471_("Tamed"));
        // Without an "Owner" key the field is reset to empty. Both owner goals then refuse to
        // start even if "Tamed" was true.
        this.ownerUuid = tag.m_128403_("Owner") ? Optional.of(tag.m_128342_("Owner")) : Optional.empty();
    }

    /**
     * This override, m_6094_, m_5829_ and m_6063_ return false whatever the input.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public PushReaction m_7752_() {
        return PushReaction.BLOCK;
    }

    /**
     * The empty bodies here and in m_5997_, m_7324_ and m_147240_ give these calls no effect on
     * this entity. Together with the velocity reset in m_8107_ and PushReaction.BLOCK, they keep
     * the reed in place.
     */
    public void m_7334_(Entity entity) {
    }

    public void m_5997_(double x, double y, double z) {
    }

    protected void m_7324_(Entity entity) {
    }

    public void m_147240_(double strength, double x, double z) {
    }

    public int getAttackTicks() {
        return this.f_19804_.m_135370_(ATTACK_TICKS);
    }

    public int getAttackType() {
        return this.f_19804_.m_135370_(ATTACK_TYPE);
    }

    public float getAttackAnimation(float partialTick) {
        int ticks = this.getAttackTicks();
        if (ticks <= 0) {
            return 0.0F;
        }

        // Progress rises as the counter falls. With ticks 12 and partialTick 0 it is 0; with ticks
        // 6 and partialTick 0.5 it is 6.5/12, about 0.54. At ticks 0 the early return gives 0
        // rather than 1.
        float progress = (ATTACK_ANIMATION_TICKS - ticks + partialTick) / ATTACK_ANIMATION_TICKS;
        return Math.max(0.0F, Math.min(1.0F, progress));
    }

    /**
     * This restarts from 12 even if an animation is still running. During a zap burst it is called
     * every two ticks, so progress stays near 2/12 until the last shot.
     */
    private void startAttackAnimation(int attackType) {
        this.f_19804_.m_135381_(ATTACK_TYPE, attackType);
        this.f_19804_.m_135381_(ATTACK_TICKS, ATTACK_ANIMATION_TICKS);
    }

    /**
     * Works as a state machine across ticks: idle with a cooldown, then either a 3-tick blast
     * charge followed by a three-blast burst, or a six-zap burst. isBursting and isChargingBlast
     * keep the goal alive until the sequence ends, and burstTarget is fixed when a sequence
     * starts.
     */
    private static class ZapAttackGoal extends Goal {
        private final LightningReedEntity reed;
        private int cooldown;
        private int burstCount;
        private float burstTimer;
        private LivingEntity burstTarget;
        private boolean isBursting;
        private boolean isBlastBurst;
        private int blastChargeTicks;
        private boolean isChargingBlast;

        private ZapAttackGoal(LightningReedEntity reed) {
            this.reed = reed;
            // Claims only the LOOK flag.
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = this.reed.m_5448_();
            return target != null && target.m_6084_() && this.reed.m_20280_(target) <= LightningReedEntity.ATTACK_RANGE * LightningReedEntity.ATTACK_RANGE;
        }

        /**
         * A charge or burst already under way keeps the goal running after the target dies or
         * leaves range. Each shot then checks burstTarget is alive before hitting.
         */
        public boolean m_8045_() {
            return this.m_8036_() || this.isBursting || this.isChargingBlast;
        }

        public void m_8037_() {
            LivingEntity closerTarget = this.findNearestThreat();
            if (closerTarget != null) {
                LivingEntity currentTarget = this.reed.m_5448_();
                // A closer threat replaces the current target only if it is more than 1.0 nearer
                // in squared distance. With a current value of 100, a candidate at 99.5 is ignored
                // and one at 98 wins. This runs whether or not the reed is tamed, so it can
                // override targets set by the owner goals.
                if (currentTarget == null || closerTarget.m_20280_(this.reed) + 1.0D < currentTarget.m_20280_(this.reed)) {
                    this.reed.m_6710_(closerTarget);
                }
            }

            LivingEntity target = this.reed.m_5448_();
            if (target != null) {
                this.reed.m_21563_().m_24960_(target, 45.0F, 45.0F);
            }

            // Charging ticks apply a 10-tick, amplifier-6 effect to living entities in range. This
            // filter excludes only players, the owner and the reed itself, so passive mobs and
            // other reeds are affected too.
            if (this.isChargingBlast) {
                --this.blastChargeTicks;
                if (this.reed.m_9236_() instanceof ServerLevel serverLevel) {
                    AABB slowArea = this.reed.m_20191_().m_82400_(LightningReedEntity.BLAST_RANGE);
                    List<LivingEntity> nearby = this.reed.m_9236_().m_6443_(
                            LivingEntity.class,
                            slowArea,
                        e -> e != this.reed
                                && e.m_6084_()
                                && !(e instanceof Player)
                                && !this.reed.isOwnedBy(e)
                                && this.reed.m_20280_(e) <= LightningReedEntity.BLAST_RANGE * LightningReedEntity.BLAST_RANGE
                    );
                    for (LivingEntity e : nearby) {
                        e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 6, false, false));
                    }

                    // The count grows as the charge runs down: it is 8 when blastChargeTicks is 2,
                    // 11 when it is 1, and 13 when it is 0, since the 7.5 is truncated.
                    int particleCount = 6 + (int) ((LightningReedEntity.BLAST_CHARGE_TICKS - this.blastChargeTicks) * 2.5D);
                    // Spread is 0.55 × BLAST_RANGE (2.8875).
                    double radius = LightningReedEntity.BLAST_RANGE * 0.55D;
                    serverLevel.m_8767_(ParticleTypes.f_175830_, this.reed.m_20185_(), this.reed.m_20227_(0.65D), this.reed.m_20189_(), particleCount, radius, 0.5D, radius, 0.04D);
                }
                if (this.blastChargeTicks <= 0) {
                    this.isChargingBlast = false;
                    // The blast target is read again from the current target, which may have
                    // changed or become null. A null target lets the three counts run out with no
                    // blast.
                    this.burstTarget = this.reed.m_5448_();
                    this.burstCount = 3;
                    this.burstTimer = 0.0f;
                    this.isBursting = true;
                    this.isBlastBurst = true;
                }
                // Returning here means the cooldown never counts down while a charge is in
                // progress.
                return;
            }

            if (this.isBursting) {
                this.burstTimer -= 1.0f;
                // If a zap burst's target comes within blast range, the burst is dropped and the
                // cooldown cleared. The idle branch on the next tick then starts charging a blast.
                if (!this.isBlastBurst && this.burstTarget != null && this.reed.m_20280_(this.burstTarget) <= LightningReedEntity.BLAST_RANGE * LightningReedEntity.BLAST_RANGE) {
                    this.isBursting = false;
                    this.burstCount = 0;
                    this.burstTimer = 0.0f;
                    this.cooldown = 0;
                }
                // Because a new burst starts with the timer at 0, the first shot fires on the next
                // tick after setup, and later shots follow every two ticks.
                if (this.burstTimer <= 0.0f) {
                    if (this.burstCount > 0) {
                        // A dead or null target still uses up one count and the interval, so the
                        // burst takes its full time without hitting anything.
                        if (this.burstTarget != null && this.burstTarget.m_6084_()) {
                            if (this.isBlastBurst) {
                                this.doBlast(this.burstTarget);
                            } else {
                                this.doChainZap(this.burstTarget);
                            }
                            this.reed.startAttackAnimation(this.isBlastBurst ? 2 : 1);
                        }

                        --this.burstCount;
                        this.burstTimer = LightningReedEntity.BURST_INTERVAL;
                        if (this.burstCount <= 0) {
                            this.isBursting = false;
                            this.burstTarget = null;
                        }
                    }
                }
                return;
            }

            if (this.cooldown > 0) {
                --this.cooldown;
                return;
            }

            if (target == null) {
                return;
            }

            this.burstTarget = target;
            // Squared distance is compared against 27.5625. A target at 5.0 blocks (25) starts a
            // blast charge, while one at 5.3 (28.09) gets a zap burst.
            boolean inBlastRange = this.reed.m_20280_(target) <= LightningReedEntity.BLAST_RANGE * LightningReedEntity.BLAST_RANGE;
            if (inBlastRange) {
                this.isChargingBlast = true;
                // isBlastBurst is set only when the charge completes, not here.
                this.blastChargeTicks = LightningReedEntity.BLAST_CHARGE_TICKS;
                this.cooldown = LightningReedEntity.BLAST_COOLDOWN_TICKS;
            } else {
                this.isBlastBurst = false;
                this.burstCount = LightningReedEntity.BURST_COUNT;
                this.burstTimer = 0.0f;
                this.isBursting = true;
                this.cooldown = LightningReedEntity.ATTACK_COOLDOWN_TICKS;
            }
        }

        /**
         * Only the burst and charge state is cleared. The cooldown carries over, so a goal
         * restarted soon after still waits out the remaining ticks.
         */
        public void m_8041_() {
            this.isBursting = false;
            this.burstCount = 0;
            this.burstTarget = null;
            this.isChargingBlast = false;
            this.blastChargeTicks = 0;
        }

        /**
         * Searches a box grown by 45, keeps living entities of the hostile types within the true
         * 45-block radius, and returns the one nearest the reed, or null if there is none.
         */
        private LivingEntity findNearestThreat() {
            AABB search = this.reed.m_20191_().m_82400_(LightningReedEntity.ATTACK_RANGE);
            return this.reed.m_9236_().m_6443_(
                    LivingEntity.class,
                    search,
                entity -> (entity instanceof Monster
                        || entity instanceof Phantom
                        || entity instanceof Ghast
                        || entity instanceof Slime
                        || entity instanceof MagmaCube
                        || entity instanceof Shulker)
                        && entity.m_6084_()
                        && entity.m_20280_(this.reed) <= LightningReedEntity.ATTACK_RANGE * LightningReedEntity.ATTACK_RANGE
            ).stream().min(Comparator.comparingDouble(this.reed::m_20280_)).orElse(null);
        }

        private void doChainZap(LivingEntity firstTarget) {
            List<LivingEntity> chain = this.buildChain(firstTarget);
            DamageSource source = this.reed.m_269291_().m_269333_(this.reed);
            // One of 4, 8 or 12 is chosen by an m_188503_(3) index, once per zap. The amount drops
            // by 0.5 per link with a floor of 1, so base 4 gives 4, 3.5, 3, 2.5.
            float base = new float[]{4.0f, 8.0f, 12.0f}[this.reed.m_217043_().m_188503_(3)];
            // Particles run from the reed to the first link and then from each link to the next,
            // tracing the chain's path.
            Entity previous = this.reed;
            this.reed.m_9236_().m_6263_(null, this.reed.m_20185_(), this.reed.m_20186_(), this.reed.m_20189_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 0.28F, 1.85F);

            for (LivingEntity t : chain) {
                t.m_6469_(source, base);
                if (this.reed.m_9236_() instanceof ServerLevel serverLevel) {
                    spawnZapParticles(serverLevel, previous, t);
                }

                previous = t;
                base = Math.max(1.0F, base - 0.5F);
            }
        }

        private void doBlast(LivingEntity directTarget) {
            AABB area = this.reed.m_20191_().m_82400_(LightningReedEntity.BLAST_RANGE);
            // Only the hostile types within range are hit, and all of them take the same amount:
            // 8, 12 or 16, drawn once per blast.
            List<LivingEntity> targets = this.reed.m_9236_().m_6443_(
                    LivingEntity.class,
                    area,
                entity -> (entity instanceof Monster
                        || entity instanceof Phantom
                        || entity instanceof Ghast
                        || entity instanceof Slime
                        || entity instanceof MagmaCube
                        || entity instanceof Shulker)
                        && entity.m_6084_()
                        && entity.m_20280_(this.reed) <= LightningReedEntity.BLAST_RANGE * LightningReedEntity.BLAST_RANGE
            );

            // This second list covers every living entity in range except the reed itself,
            // including players and non-hostile mobs.
            List<Entity> pushedEntities = this.reed.m_9236_().m_6249_(
                    this.reed,
                    area,
                entity -> entity.m_6084_()
                        && entity.m_20280_(this.reed) <= LightningReedEntity.BLAST_RANGE * LightningReedEntity.BLAST_RANGE
            );

            this.reed.m_9236_().m_6263_(null, this.reed.m_20185_(), this.reed.m_20186_(), this.reed.m_20189_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 0.65F, 1.45F);
            float directDamage = new float[]{8.0f, 12.0f, 16.0f}[this.reed.m_217043_().m_188503_(3)];
            for (LivingEntity t : targets) {
                t.m_6469_(this.reed.m_269291_().m_269333_(this.reed), directDamage);
            }

            for (Entity entity : pushedEntities) {
                // Other reeds and the owner are excluded only here, at the push stage.
                if (entity instanceof LightningReedEntity || this.reed.isOwnedBy(entity)) {
                    continue;
                }

                // Flattening to the xz plane keeps the push horizontal. The 0.0001 squared
                // threshold catches entities less than 0.01 blocks off the reed's vertical axis,
                // and those are pushed along the reed's flattened m_20154_ vector instead.
                Vec3 direction = entity.m_20182_().m_82546_(this.reed.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
                if (direction.m_82556_() < 0.0001D) {
                    direction = this.reed.m_20154_().m_82542_(1.0D, 0.0D, 1.0D);
                }

                Vec3 horizontal = direction.m_82541_().m_82490_(LightningReedEntity.BLAST_PUSH_STRENGTH);
                // The velocity is replaced, not added to, so every pushed entity leaves with
                // horizontal speed 1.4 and vertical speed 1.25 whatever its previous motion.
                entity.m_20334_(horizontal.f_82479_, LightningReedEntity.BLAST_LAUNCH_STRENGTH, horizontal.f_82481_);
                entity.f_19812_ = true;
            }

            if (this.reed.m_9236_() instanceof ServerLevel serverLevel) {
                // Spread is 0.45 × BLAST_RANGE (2.3625).
                double radius = LightningReedEntity.BLAST_RANGE * 0.45D;
                serverLevel.m_8767_(ParticleTypes.f_175830_, this.reed.m_20185_(), this.reed.m_20227_(0.65D), this.reed.m_20189_(), 48, radius, 0.6D, radius, 0.08D);
            }
        }

        /**
         * Grows the chain greedily: each step takes the nearest unchained hostile within 5 blocks
         * of the last link and stops at 4 links or when none qualifies. The first target is added
         * without a type check. For example, A, then B at 3 from A, then C at 4 from B but 7 from
         * A gives the chain A, B, C.
         */
        private List<LivingEntity> buildChain(LivingEntity firstTarget) {
            List<LivingEntity> chain = new ArrayList<>();
            chain.add(firstTarget);
            LivingEntity previous = firstTarget;

            while (chain.size() < LightningReedEntity.MAX_CHAIN_TARGETS) {
                // Copied into a local so the lambda captures a value that is never reassigned, as
                // Java requires. The previous variable itself changes on every pass.
                LivingEntity chainSource = previous;
                AABB search = chainSource.m_20191_().m_82400_(LightningReedEntity.CHAIN_RANGE);
                LivingEntity next = this.reed.m_9236_().m_6443_(
                        LivingEntity.class,
                        search,
                    entity -> (entity instanceof Monster
                            || entity instanceof Phantom
                            || entity instanceof Ghast
                            || entity instanceof Slime
                            || entity instanceof MagmaCube
                            || entity instanceof Shulker)
                            && entity.m_6084_()
                            && !chain.contains(entity)
                            && entity.m_20280_(chainSource) <= LightningReedEntity.CHAIN_RANGE * LightningReedEntity.CHAIN_RANGE
                ).stream().min(Comparator.comparingDouble(chainSource::m_20280_)).orElse(null);

                if (next == null) {
                    break;
                }

                chain.add(next);
                previous = next;
            }

            return chain;
        }

        private static void spawnZapParticles(ServerLevel level, Entity source, LivingEntity target) {
            // Starts at 0.78 of the source's m_20206_ height and ends at the target's m_146892_
            // point.
            Vec3 start = source.m_20182_().m_82520_(0.0D, source.m_20206_() * 0.78D, 0.0D);
            Vec3 end = target.m_146892_();
            Vec3 delta = end.m_82546_(start);

            for (int i = 0; i < 12; ++i) {
                // Dividing by 11 puts the 12 points at both ends and evenly between, 24 particles
                // in total.
                double t = i / 11.0D;
                Vec3 point = start.m_82549_(delta.m_82490_(t));
                level.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.04D, 0.04D, 0.04D, 0.02D);
            }
        }
    }

    /**
     * Becomes active only for a tamed reed whose owner UUID resolves through m_46003_ to a present
     * player, taking that player's m_21188_ value as the attacker. Once started it continues while
     * that attacker is alive and the reed is tamed. It does not check the owner again, and it runs
     * ahead of CopyOwnerTargetGoal.
     */
    private static class DefendOwnerGoal extends TargetGoal {
        private final LightningReedEntity reed;
        private LivingEntity attacker;

        public DefendOwnerGoal(LightningReedEntity reed) {
            super(reed, false);
            this.reed = reed;
        }

        public boolean m_8036_() {
            if (!this.reed.isTamed()) {
                return false;
            }

            UUID ownerUuid = this.reed.getOwnerUuid().orElse(null);
            if (ownerUuid == null) {
                return false;
            }

            Player owner = this.reed.m_9236_().m_46003_(ownerUuid);
            if (owner == null) {
                return false;
            }

            this.attacker = owner.m_21188_();
            return this.attacker != null && this.attacker.m_6084_() && !this.reed.isOwnedBy(this.attacker);
        }

        public void m_8056_() {
            // The reed's target is set before super.m_8056_ runs.
            this.reed.m_6710_(this.attacker);
            super.m_8056_();
        }

        public boolean m_8045_() {
            return this.attacker != null && this.attacker.m_6084_() && this.reed.isTamed();
        }
    }

    /**
     * Mirrors DefendOwnerGoal but reads owner.m_21214_, so the reed joins in on whatever its owner
     * is targeting.
     */
    private static class CopyOwnerTargetGoal extends TargetGoal {
        private final LightningReedEntity reed;
        private LivingEntity ownerTarget;

        public CopyOwnerTargetGoal(LightningReedEntity reed) {
            super(reed, false);
            this.reed = reed;
        }

        public boolean m_8036_() {
            if (!this.reed.isTamed()) {
                return false;
            }

            UUID ownerUuid = this.reed.getOwnerUuid().orElse(null);
            if (ownerUuid == null) {
                return false;
            }

            Player owner = this.reed.m_9236_().m_46003_(ownerUuid);
            if (owner == null) {
                return false;
            }

            this.ownerTarget = owner.m_21214_();
            // Rejecting this.reed keeps the reed from making itself its own target, and the
            // isOwnedBy check stops it turning on its owner.
            return this.ownerTarget != null && this.ownerTarget != this.reed && this.ownerTarget.m_6084_() && !this.reed.isOwnedBy(this.ownerTarget);
        }

        public void m_8056_() {
            this.reed.m_6710_(this.ownerTarget);
            super.m_8056_();
        }

        /**
         * Re-reads the owner's target every call and follows changes. A new value that is null,
         * dead, the owner or this reed keeps the old target, which is pursued until it dies.
         */
        public boolean m_8045_() {
            // Each of these three early exits ends the goal even while ownerTarget is still alive,
            // so an owner who cannot be found stops the pursuit.
            if (!this.reed.isTamed()) {
                return false;
            }

            UUID ownerUuid = this.reed.getOwnerUuid().orElse(null);
            if (ownerUuid == null) {
                return false;
            }

            Player owner = this.reed.m_9236_().m_46003_(ownerUuid);
            if (owner == null) {
                return false;
            }

            LivingEntity latest = owner.m_21214_();
            if (latest != null && latest != this.reed && latest.m_6084_() && latest != this.ownerTarget && !this.reed.isOwnedBy(latest)) {
                this.ownerTarget = latest;
                this.reed.m_6710_(this.ownerTarget);
            }

            return this.ownerTarget != null && this.ownerTarget.m_6084_();
        }
    }
}
