/*
 * A crouching figure that strolls and turns toward players until the nearest player within 64
 * blocks looks almost straight at it; it then runs away and vanishes. The server-side tick uses
 * three fields as a small state machine. fleeing switches on once, fleeTimer counts 40 ticks down,
 * and fleeTarget gives the horizontal point to steer toward. Any hurt call removes it without
 * taking damage.
 */
package com.velvivan.mod.entity.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpectatorEntity extends Monster {
    private boolean fleeing = false;
    private int fleeTimer = 0;
    private BlockPos fleeTarget = null;

    public SpectatorEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.setNoAi(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.5)
                .add(Attributes.FOLLOW_RANGE, 64.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 0.2));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide) {
            this.discard();
        }
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide) return;

        Player nearest = this.level().getNearestPlayer(this, 64.0);
        // With no player in range the tick returns before the flee countdown, so a fleeing
        // spectator's timer pauses until a player comes back within 64 blocks.
        if (nearest == null) return;

        if (fleeing) {
            fleeTimer--;
            if (fleeTimer <= 0) {
                this.discard();
                return;
            }

            if (fleeTarget != null) {
                Vec3 dir = new Vec3(fleeTarget.getX() - this.getX(), 0, fleeTarget.getZ() - this.getZ()).normalize().scale(0.5);
                // Sets the horizontal velocity straight at the target at 0.5 per tick and keeps
                // the current vertical velocity, so falling still applies; this is reapplied every
                // fleeing tick.
                this.setDeltaMovement(dir.x, this.getDeltaMovement().y, dir.z);
            }
            return;
        }

        if (isPlayerLookingAtMe(nearest)) {
            fleeing = true;
            fleeTimer = 40;

            Vec3 awayFromPlayer = new Vec3(this.getX() - nearest.getX(), 0, this.getZ() - nearest.getZ()).normalize().scale(8.0);
            // The target lies 8 blocks from the spectator, along the horizontal line away from the
            // player; the int casts truncate toward zero, so -3.6 becomes -3 rather than -4.
            fleeTarget = new BlockPos((int)(this.getX() + awayFromPlayer.x), (int)this.getY(), (int)(this.getZ() + awayFromPlayer.z));

            // Changes only this instance's base speed, not the default built by createAttributes.
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.7);
        }

        // Reached only on ticks when it is not fleeing, so the crouching pose is set again each
        // tick until the flee starts.
        this.setPose(Pose.CROUCHING);
    }

    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 playerLook = player.getLookAngle();
        Vec3 toEntity = new Vec3(
                this.getX() - player.getX(),
                this.getEyeY() - player.getEyeY(),
                this.getZ() - player.getZ()
        ).normalize();

        double dot = playerLook.dot(toEntity);
        double distance = this.distanceTo(player);

        // 0.96 is the cosine of about 16.3 degrees, so the player must aim within that narrow
        // eye-to-eye cone and be under 30 blocks away.
        return dot > 0.96 && distance < 30.0;
    }

    @Override
    public boolean removeWhenFarAway(double distanceSquared) {
        // 128 is a squared distance, so removal is allowed beyond about 11.3 blocks.
        return distanceSquared > 128.0;
    }
}
