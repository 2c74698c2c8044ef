/*
 * Runs a scripted scene on the server as a numbered state machine. In state 0 the inner goal walks
 * the mob to the nearest player and sets state 1 once it is within 4 blocks. After that, tick()
 * drives everything: two waits of 41 ticks each, then 101 ticks of flames, visual lightning and a
 * thunderstorm, which end by spawning an angel 15 blocks up. Last, the mob and the angel rise
 * together for 81 ticks until an explosion and red dust finish the scene, the weather is cleared
 * and both entities are removed. The angel field carries that spawned entity from state 3 into
 * state 4.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.entity.ParanoiaModEntities;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class CinematicEntity extends Monster {
    /**
     * 0 means the goal is still approaching; 1 to 4 are tick stages. Only the goal moves it from 0
     * to 1, and tick() only moves it forward.
     */
    private int animationState = 0;
    private int stateTimer = 0;
    /**
     * This is set when state 3 ends and is read in state 4 to lift and then remove the angel along
     * with this mob.
     */
    private AngelEntity angel = null;

    public CinematicEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 64.0);
    }

    @Override
    protected void registerGoals() {
        // This is the only goal, and it runs only while the state is 0.
        this.goalSelector.addGoal(1, new CinematicSequenceGoal(this, this));
    }

    public void setAnimationState(int state) { this.animationState = state; }
    public int getAnimationState() { return this.animationState; }

    @Override
    public boolean hurt(DamageSource pSource, float pAmount) { return false; }

    @Override
    public void tick() {
        super.tick();
        // Only the server advances the states; the client just runs the normal entity tick.
        if (this.level().isClientSide) return;
        ServerLevel serverLevel = (ServerLevel) this.level();

        // --- ANIMATION LOGIC ---
        
        // State 1: WAIT (entity stays still)
        if (animationState == 1) {
            stateTimer++;
            // The timer is incremented before the check, so this state lasts 41 ticks (a little
            // over 2 seconds at 20 ticks per second) and resets the timer for the next one.
            if (stateTimer > 40) { // Wait 2 seconds
                animationState = 2;
                stateTimer = 0;
            }
        }
        
        // State 2: second wait before floating
        else if (animationState == 2) {
            stateTimer++;
            if (stateTimer > 40) {
                animationState = 3; // Move to Floating
                stateTimer = 0;
            }
        }
        
        // State 3: FLOATING & FIRE & LIGHTNING
        else if (animationState == 3) {
            stateTimer++;

            // Flame particles around the entity
            double radius = 3.0;
            // Each tick, five random points on a 3-block circle at foot height each get 2 flame
            // particles with speed 0.1.
            for (int i = 0; i < 5; i++) {
                double angle = this.random.nextDouble() * Math.PI * 2;
                double x = this.getX() + Math.cos(angle) * radius;
                double z = this.getZ() + Math.sin(angle) * radius;
                serverLevel.sendParticles(ParticleTypes.FLAME, x, this.getY(), z, 2, 0, 0, 0, 0.1);
            }

            // Lightning (every second)
            if (stateTimer % 20 == 0) {
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(serverLevel);
                if (bolt != null) {
                    // Position lightning randomly nearby
                    double angle = this.random.nextDouble() * Math.PI * 2;
                    // The bolts land on a 5-block ring, outside the 3-block flame ring.
                    double x = this.getX() + Math.cos(angle) * (radius + 2);
                    double z = this.getZ() + Math.sin(angle) * (radius + 2);
                    // BlockPos.containing floors the point to a block, and atBottomCenterOf puts
                    // the bolt at that block's centre on its floor.
                    bolt.moveTo(Vec3.atBottomCenterOf(BlockPos.containing(x, this.getY(), z)));
                    bolt.setVisualOnly(true); // It's a cinematic, no damage
                    serverLevel.addFreshEntity(bolt);
                }
            }

            // Storm
            if (stateTimer == 1) {
                 // This runs only on the first tick of the state: clear time 0, 6000 ticks of
                 // weather, with rain and thunder both on.
                 serverLevel.setWeatherParameters(0, 6000, true, true);
            }

            // The 101st tick of the state hands over to the ascent.
            if (stateTimer > 100) {
                animationState = 4;
                stateTimer = 0;
                
                // Spawn Angel
                angel = ParanoiaModEntities.ANGEL.get().create(serverLevel);
                if (angel != null) {
                    // The angel appears 15 blocks straight above this mob.
                    angel.setPos(this.getX(), this.getY() + 15, this.getZ());
                    serverLevel.addFreshEntity(angel);
                }
            }
        }
        
        // State 4: ASCENDING
        else if (animationState == 4) {
            // Vertical motion is set again every tick so gravity never builds up; hasImpulse marks
            // the change so the new motion is sent out.
            this.setDeltaMovement(0, 0.2, 0); // Fast up
            this.hasImpulse = true;
            if (angel != null) {
                angel.setDeltaMovement(0, 0.2, 0);
                angel.hasImpulse = true;
            }

            stateTimer++;
            // After 81 ticks of rising, the scene finishes.
            if (stateTimer > 80) {
                // EXPLOSION
                serverLevel.explode(this, this.getX(), this.getY(), this.getZ(), 4.0F, Level.ExplosionInteraction.NONE);
                // 1000 red dust particles of size 2 are spread 5 blocks on each axis.
                serverLevel.sendParticles(new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 2.0F), this.getX(), this.getY(), this.getZ(), 1000, 5.0, 5.0, 5.0, 0.5);
                // Weather is switched back: 6000 ticks of clear sky, with no rain or thunder.
                serverLevel.setWeatherParameters(6000, 0, false, false); // Reset weather
                
                // Once this mob is discarded, its tick stops, so the explosion happens only once.
                this.discard();
                if (angel != null) {
                    angel.discard();
                }
            }
        }
    }

    /**
     * Approach behaviour for state 0: the MOVE and LOOK flags keep other goals from steering or
     * turning the mob while it runs.
     */
    class CinematicSequenceGoal extends Goal {
        private final CinematicEntity entity;
        private Player target;

        public CinematicSequenceGoal(CinematicEntity pOwner, CinematicEntity pEntity) {
            this.entity = pEntity;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return this.entity.getAnimationState() == 0;
        }

        @Override
        public void start() {
            // The nearest player within 30 blocks is chosen, which may be null.
            this.target = entity.level().getNearestPlayer(entity, 30.0);
        }

        @Override
        public void tick() {
            // With no player in range the goal only looks again, once each tick, and does nothing
            // else.
            if (target == null) {
                target = entity.level().getNearestPlayer(entity, 30.0);
                return;
            }

            // Move to player
            if (entity.distanceToSqr(target) > 16.0) { // 4 blocks
                entity.getNavigation().moveTo(target, 1.0);
            } else {
                // STOP and TRIGGER
                entity.getNavigation().stop();
                // After this, canUse() is false, so the goal ends and tick() takes over with the
                // wait states.
                entity.setAnimationState(1); // TRIGGER REACTION
                
                // Face the same direction as the player
                entity.setYRot(target.getYRot());
                entity.yBodyRot = target.getYRot();
                entity.yHeadRot = target.getYRot();
            }
        }
    }
}
