// Stand-in for Minecraft 1.20.1, not the game.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final RandomSource random = new RandomSource();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = this.m_21233_();
    }

    /** From what was put for this entity's type, else the attribute's default. */
    public double getAttributeValue(Attribute attribute) { return type == null || type.attributes == null ? attribute.getDefaultValue() : type.attributes.getValue(attribute); }

    public void m_8119_() {
        super.m_8119_();
        this.m_8107_();
    }

    public void m_8107_() { }
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    public boolean m_6469_(DamageSource source, float amount) {
        if (!this.m_6084_()) { return false; }
        // Damage comes straight off health here, with no armor, invulnerability window or death
        // handling, unlike Minecraft's hurt.
        this.health = Math.max(0.0F, health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
        }
        return true;
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public LivingEntity m_21214_() { return lastHurtMob; }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) this.getAttributeValue(Attributes.f_22276_); }
    public RandomSource m_217043_() { return random; }

    public boolean m_7292_(MobEffectInstance effect) {
        // A new effect replaces any old one and always counts as added; Minecraft checks that the
        // effect can apply and merges it with one already present.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public ItemStack m_21120_(InteractionHand hand) { return hands.get(hand); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public void m_7380_(CompoundTag tag) { }
    public void m_7378_(CompoundTag tag) { }
}
