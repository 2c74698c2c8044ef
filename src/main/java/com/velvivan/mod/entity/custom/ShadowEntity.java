/*
 * A server-driven apparition with no AI goals that moves only by setting its position near the
 * nearest player within 50 blocks. Each server tick compares the player's view direction with the
 * direction to the shadow. If the player is facing it with line of sight, it jumps 6 blocks behind
 * the player. Otherwise, every 20 ticks, it resets to a spot behind the player whose distance
 * shrinks with age. Coming close after 100 ticks costs the player 15 sanity through SanityManager
 * and removes it, as does any hit or reaching MAX_LIFETIME.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.SanityManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ShadowEntity extends Monster {
    /**
     * Counts ticks on both sides, but only the server branch reads it; it drives the shrinking
     * follow distance and both removal checks.
     */
    private int lifetimeTicks = 0;
    private static final int MAX_LIFETIME = 400;

    public ShadowEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.FOLLOW_RANGE, 50.0);
    }

    @Override
    protected void registerGoals() {

    }

    @Override
    public void tick() {
        super.tick();

        lifetimeTicks++;

        if (!this.level().isClientSide) {
            Player nearest = this.level().getNearestPlayer(this, 50.0);

            if (nearest instanceof ServerPlayer player) {
                // Only the x and z parts of the unit view vector are used, so a steep up or down
                // gaze shortens the 6-block offset; looking straight up puts the shadow almost on
                // the player.
                Vec3 lookVec = player.getViewVector(1.0F).normalize();
                double behindX = player.getX() - lookVec.x * 6.0;
                double behindZ = player.getZ() - lookVec.z * 6.0;

                Vec3 toShadow = new Vec3(
                        this.getX() - player.getX(),
                        this.getEyeY() - player.getEyeY(),
                        this.getZ() - player.getZ()
                ).normalize();

                double dot = player.getViewVector(1.0F).normalize().dot(toShadow);

                // 0.7 is the cosine of about 45.6 degrees, so the shadow counts as seen anywhere
                // in that cone around the view direction; after the jump it sits behind the
                // player, so the next tick takes the other branch.
                if (dot > 0.7 && player.hasLineOfSight(this)) {
                    this.setPos(behindX, player.getY(), behindZ);
                    this.playSound(SoundEvents.ENDERMAN_TELEPORT, 0.3F, 0.5F);
                } else {

                    if (this.tickCount % 20 == 0) {
                        // The offset falls by one block per 100 ticks and is clamped at 2: it is 5
                        // at 100 ticks and 4 at 200, and for a level gaze it first drops below the
                        // 2.5 scare distance after 350 ticks.
                        double closerX = player.getX() - lookVec.x * Math.max(2.0, 6.0 - lifetimeTicks / 100.0);
                        double closerZ = player.getZ() - lookVec.z * Math.max(2.0, 6.0 - lifetimeTicks / 100.0);
                        this.setPos(closerX, player.getY(), closerZ);
                    }
                }

                if (this.distanceTo(player) < 2.5 && lifetimeTicks > 100) {
                    this.playSound(SoundEvents.GHAST_SCREAM, 3.0F, 0.3F);
                    SanityManager.decreaseSanity(player, 15.0F);
                    this.discard();
                }
            }

            if (lifetimeTicks >= MAX_LIFETIME) {
                this.discard();
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide) {
            this.playSound(SoundEvents.AMBIENT_CAVE.value(), 1.0F, 0.3F);
            this.discard();
        }
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void playStepSound(BlockPos pPos, BlockState pBlock) {
    }

    @Override
    public int getAmbientSoundInterval() {
        return Integer.MAX_VALUE;
    }
}
