// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: attributes, health, death and effects.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Attributes come from the type's registered defaults and health starts at its maximum; tick posts
 * the Forge tick event first and counts effects down after moving.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    public float yBodyRot, yBodyRotO, yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        yBodyRotO = yBodyRot;
        super.tick();
        activeEffects.values().removeIf(effect -> !effect.tick());
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? 0 : instance.getValue();
    }

    public float getHealth() { return health; }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) return false;
        health = Math.max(0, health - amount);
        if (health <= 0) die(source);
        return true;
    }

    /** A dead mob is removed; a dead player stays until the game deals with it. */
    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Every non-player is discarded at once, whereas Minecraft leaves a dead mob in place for
        // its death animation before removing it.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    /** The stand-in's mobs never strike back, so there is no attacker to remember or forget. */
    public void setLastHurtByMob(LivingEntity mob) {}

    public boolean addEffect(MobEffectInstance effect) {
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return activeEffects.containsKey(effect); }

    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }

    /** No non-air block on the segment between the two pairs of eyes. */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 to = new Vec3(other.getX(), other.getEyeY(), other.getZ());
        Vec3 step = to.subtract(from);
        // Any non-air block blocks sight, sampled four times per block, whereas Minecraft traces a
        // ray that only colliding blocks stop.
        int samples = (int) Math.ceil(step.length() * 4);
        for (int i = 1; i < samples; i++) {
            Vec3 at = from.add(step.x * i / samples, step.y * i / samples, step.z * i / samples);
            if (!level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir()) return false;
        }
        return true;
    }

    /** Moves there when the spot is free. */
    public boolean randomTeleport(double tx, double ty, double tz, boolean showParticles) {
        if (!level().getBlockState(BlockPos.containing(tx, ty, tz)).isAir()) return false;
        setPos(tx, ty, tz);
        return true;
    }
}
