/*
 * A fragile, silent stalker whose visibility depends on how close the nearest player is. On each
 * server tick it finds the nearest player within 30 blocks and sets invisibility by distance band,
 * from fully hidden, through flickering, to fully shown. Within 2 blocks it sends a jumpscare
 * packet to that player, deals 6 damage, roars and removes itself. Any hit also makes it scream
 * and vanish, and it makes no ambient or step sounds.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

public class CrawlerEntity extends Monster {

    /**
     * This counter only moves inside the two flicker bands; both bands share it, so a pattern can
     * pick up from wherever the other left it.
     */
    private int invisibilityFlicker = 0;

    public CrawlerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Gravity is turned on explicitly, so the mob falls and walks on the ground.
        this.setNoGravity(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.15)
                .add(Attributes.ATTACK_DAMAGE, 6.0)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    @Override
    protected void registerGoals() {
        // FloatGoal comes first so the mob swims upward in water before it chases or wanders.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, false));
        this.goalSelector.addGoal(2, new RandomStrollGoal(this, 0.8));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            // With no player inside 30 blocks, the visibility is left as it was.
            Player nearest = level().getNearestPlayer(this, 30.0);
            if (nearest != null) {
                double dist = this.distanceTo(nearest);

                // --- INVISIBILITY LOGIC ---
                if (dist > 15.0) {
                    // Far away — fully invisible
                    this.setInvisible(true);
                } else if (dist > 8.0) {
                    // Approaching — flicker
                    invisibilityFlicker++;
                    // Counter values 0 to 6 of each 10 are hidden and 7 to 9 are shown, so it is
                    // hidden 7 ticks in 10.
                    this.setInvisible(invisibilityFlicker % 10 < 7); // 70% invisible
                } else if (dist > 4.0) {
                    // Close — rare flicker
                    invisibilityFlicker++;
                    // Values 0 and 1 of each 6 are hidden, so it is hidden 2 ticks in 6.
                    this.setInvisible(invisibilityFlicker % 6 < 2); // 33% invisible
                } else {
                    // Very close — VISIBLE and aggressive
                    this.setInvisible(false);
                }

                // --- ATTACK IF TOO CLOSE ---
                if (dist < 2.0 && nearest instanceof ServerPlayer sp) {
                    // Jumpscare
                    ParanoiaNetworking.INSTANCE.send(new JumpscarePayload(), PacketDistributor.PLAYER.with(sp));
                    
                    // Deal damage
                    nearest.hurt(this.damageSources().mobAttack(this), 6.0f); // 3 hearts damage
                    this.playSound(SoundEvents.WARDEN_ROAR, 2.0f, 0.3f);
                    // Discarding right after the strike makes the attack happen once per crawler.
                    this.discard(); // Vanish immediately
                }
            }
        }
    }

    // Crawler never makes ambient sounds
    @Override
    public int getAmbientSoundInterval() {
        // Returning the largest int stretches the wait between ambient sounds as far as the type
        // allows.
        return Integer.MAX_VALUE;
    }

    // Crawlers don't leave footsteps
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Silent footsteps — it's a crawler
    }

    /**
     * Any hit makes the crawler scream and vanish without taking damage.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only the server removes the entity; on the client the method just returns false.
        if (!this.level().isClientSide) {
            // Scream when hit
            this.playSound(SoundEvents.ENDERMAN_SCREAM, 1.5f, 0.2f);
            // It vanishes when hit
            this.discard();
        }
        return false; // No damage is applied
    }

    @Override
    public boolean isPushable() {
        // Other entities and players can't shove it.
        return false;
    }
}
