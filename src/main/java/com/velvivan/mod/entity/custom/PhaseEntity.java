/*
 * A fast mob that rushes the nearest player and frightens them once at close range. Until the
 * scare it chases with the melee goal, which does no damage, and plays breathing every 20 ticks
 * while it has a target. When a player comes within 3 blocks, it sends a jumpscare packet, plays a
 * ghast scream and gives 3 seconds of Darkness, then counts ticks: on the 5th it sends a second
 * jumpscare to the nearest player within 10 blocks, and on the 15th it removes itself. Any hit
 * removes it at once.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

public class PhaseEntity extends Monster {

    /**
     * Once this is true, tick() only runs the countdown, so the first scare can't repeat.
     */
    private boolean hasScared = false;
    /**
     * Counts server ticks since the scare; it is incremented before the checks, so the second
     * jumpscare lands on the 5th tick after the scare.
     */
    private int scarePhase = 0;

    public PhaseEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 0.8) // Fast approach
                .add(Attributes.FOLLOW_RANGE, 64.0)
                .add(Attributes.ATTACK_DAMAGE, 0.0); // Doesn't attack, just scares
    }

    @Override
    protected void registerGoals() {
        // The 1.5 speed multiplier sits on top of the 0.8 base speed, and true keeps the chase
        // going even when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.5, true));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide)
            return;

        if (hasScared) {
            scarePhase++;
            if (scarePhase == 5) {
                // Send a second jumpscare
                Player target = level().getNearestPlayer(this, 10.0);
                if (target instanceof ServerPlayer sp) {
                    ParanoiaNetworking.INSTANCE.send(
                            new JumpscarePayload(),
                            PacketDistributor.PLAYER.with(sp));
                }
            }
            // On the 15th tick after the scare the mob vanishes; the early return below skips the
            // rest of tick() during the countdown.
            if (scarePhase >= 15) {
                // Vanish
                this.discard();
            }
            return;
        }

        // Proximity check: only a player within 3 blocks sets off the scare.
        Player target = level().getNearestPlayer(this, 3.0);
        if (target instanceof ServerPlayer sp) {
            hasScared = true;
            scarePhase = 0;

            ParanoiaNetworking.INSTANCE.send(
                    new JumpscarePayload(),
                    PacketDistributor.PLAYER.with(sp));

            // A null player means the scream is sent to everyone nearby, the target included;
            // volume 3 with pitch 0.3 makes it louder and deeper.
            level().playSound(null, this.blockPosition(), SoundEvents.GHAST_SCREAM, SoundSource.HOSTILE, 3.0f, 0.3f);
            // 60 ticks is 3 seconds at amplifier 0; the two false flags make it non-ambient and
            // hide its particles.
            sp.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 60, 0, false, false));
        }

        // The breathing plays once every 20 ticks, and only while the target goal has picked
        // someone.
        if (this.tickCount % 20 == 0 && this.getTarget() != null) {
            level().playSound(null, this.blockPosition(), SoundEvents.PLAYER_BREATH, SoundSource.HOSTILE, 2.0f, 0.3f);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Removal happens on the server only; returning false means no damage is ever applied.
        if (!level().isClientSide) {
            this.discard(); // Vanishes instantly if hit
        }
        return false;
    }
}
