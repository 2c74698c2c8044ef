/*
 * A floating presence that cannot move or be hurt, faces the nearest player, and drains sanity
 * while near. Each server tick finds the nearest player within 20 blocks. Under 15 blocks it
 * lowers that player's sanity through SanityManager by an amount that grows linearly as the gap
 * shrinks. After MAX_LIFETIME ticks it removes itself.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.SanityManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WatcherEntity extends Monster {
    private int lifetimeTicks = 0;
    private static final int MAX_LIFETIME = 200; // 10 seconds

    public WatcherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 999.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.FOLLOW_RANGE, 50.0);
    }

    @Override
    protected void registerGoals() {
        // The only goal: it turns to face players within 50 blocks, while the zero movement speed
        // keeps it in place.
        this.goalSelector.addGoal(0, new LookAtPlayerGoal(this, Player.class, 50.0F));
    }

    @Override
    public void tick() {
        super.tick();

        lifetimeTicks++;

        if (!this.level().isClientSide) {
            Player nearest = this.level().getNearestPlayer(this, 20.0);

            if (nearest instanceof ServerPlayer player) {
                double dist = this.distanceTo(nearest);
                if (dist < 15.0) {
                    // The drain per tick is 1.5 at distance 0, 1.0 at 5 blocks, 0.5 at 10 and 0 at
                    // 15; players between 15 and 20 blocks are found but not drained.
                    float drain = (float) (1.5 * (1.0 - dist / 15.0));
                    SanityManager.decreaseSanity(player, drain);
                }
            }

            if (lifetimeTicks >= MAX_LIFETIME) {
                this.discard();
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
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
