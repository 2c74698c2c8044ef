/*
 * Defines a hostile mob that creeps up behind the nearest player, freezes while watched, and warps
 * away if watched too long. Each server tick, tick() picks a target player and checks whether that
 * player is looking at the mob. If so, it stops; once it has been seen for long enough, it
 * teleports behind the player. Otherwise it walks to a point just behind the player and breaks
 * blocks in its path. It whispers now and then, and within a few blocks it sends a jumpscare
 * packet, turns invisible and removes itself. Any damage removes it at once.
 */
package com.velvivan.mod.entity.custom;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.sound.ParanoiaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class StalkerEntity extends Monster {

    /**
     * One-way flag: once the jumpscare fires it stays true, and tick() then only waits to discard
     * the mob.
     */
    private boolean hasScared = false;
    /**
     * Ticks left before another block-breaking probe; it is set only after a probe actually broke
     * something.
     */
    private int blockBreakCooldown = 0;
    /**
     * Consecutive ticks the target has been looking at the mob; it resets to 0 on any tick the
     * player looks away.
     */
    private int lookTicks    = 0;

    public StalkerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Attack damage is 0, so melee swings hurt nothing. Health hardly matters either, because
        // hurt() removes the mob on any hit.
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH,       15.0)
            .add(Attributes.MOVEMENT_SPEED,   0.45)
            .add(Attributes.FOLLOW_RANGE,     128.0)
            .add(Attributes.ATTACK_DAMAGE,    0.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win: chasing the target comes before looking at players, which comes
        // before wandering. The true flag keeps the chase going when the target is out of sight.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.5D, true));
        this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(
            this, Player.class, true));
    }

    /**
     * Any hit on the server side removes the mob outright. Returning false means no damage is
     * applied and no hurt reaction plays.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide) {
            this.discard();
        }
        return false;
    }

    /**
     * True when the mob lies within about 66 degrees of the player's view direction (acos 0.4) and
     * the player has line of sight to it.
     */
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 playerLook = player.getViewVector(1.0F).normalize();
        Vec3 towardMe   = new Vec3(getX() - player.getX(),
                                   getEyeY() - player.getEyeY(),
                                   getZ() - player.getZ());
        double dist = towardMe.length();
        // Avoids normalizing a zero-length vector; a mob sitting at the player's eye position
        // counts as seen.
        if (dist == 0) return true;
        double dot = playerLook.dot(towardMe.normalize());
        return dot > 0.4 && player.hasLineOfSight(this);
    }

    private void teleportBehindPlayer(Player player) {
        float yaw    = player.getYRot();
        // 10 to 15 blocks behind. For yaw 0 and dist 12 the target is (px, pz - 12).
        double dist  = 10.0 + random.nextDouble() * 5.0;
        // The player's view direction is (-sin yaw, cos yaw), and multiplying by -dist points it
        // backwards. For yaw 90 and dist 12 this gives (px + 12, pz).
        double bx    = -Math.sin(Math.toRadians(yaw)) * (-dist);
        double bz    =  Math.cos(Math.toRadians(yaw)) * (-dist);
        double tx    = player.getX() + bx;
        double tz    = player.getZ() + bz;
        double ty    = player.getY();
        BlockPos pos = BlockPos.containing(tx, ty, tz);
        // Walks down from the player's feet height until it reaches a non-air block or the world
        // floor, so the mob lands on ground. If the start block is already solid, the mob goes one
        // block above it.
        while (pos.getY() > player.level().getMinBuildHeight()
               && player.level().getBlockState(pos).isAir()) {
            pos = pos.below();
        }
        ty = pos.getY() + 1;
        randomTeleport(tx, ty, tz, true);
        // Plays at blockPosition() after the teleport, so the giggle comes from the new spot
        // whenever the teleport succeeded.
        level().playSound(null, blockPosition(),
            ParanoiaSounds.CREEPY_GIGGLE.get(), SoundSource.HOSTILE, 1.5F, 1.0F);
        // Clearing the target makes the next tick fall back to the nearest player within 64
        // blocks.
        setTarget(null);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        // Uses the AI's current target when there is one; otherwise it uses the nearest player
        // within 64 blocks, even one the target goal has not picked.
        Player target = getTarget() != null
            ? (Player) getTarget()
            : level().getNearestPlayer(this, 64.0);
        if (target == null) return;

        double dist = distanceTo(target);

        // While watched, the mob halts and skips everything below, including the jumpscare. 15
        // straight ticks of being seen (0.75 s at 20 ticks per second) trigger a teleport behind
        // the player.
        if (isPlayerLookingAtMe(target)) {
            lookTicks++;
            getNavigation().stop();
            if (lookTicks >= 15) {
                lookTicks = 0;
                teleportBehindPlayer(target);
            }
            return;
        }
        lookTicks = 0;

        // Jumpscare
        if (dist < 3.0 && !hasScared) {
            hasScared = true;
            // The payload goes only to the scared player's client; the sound is broadcast to
            // everyone nearby.
            if (target instanceof ServerPlayer sp) {
                ParanoiaNetworking.INSTANCE.send(
                    new JumpscarePayload(),
                    PacketDistributor.PLAYER.with(sp));
            }
            level().playSound(null, blockPosition(),
                ParanoiaSounds.JUMPSCARE.get(), SoundSource.HOSTILE, 2.0F, 0.5F);
            setInvisible(true);
        }

        if (hasScared) {
            // Removal waits for the next tick whose count is a multiple of 10, so the invisible
            // mob lingers at most 9 ticks after the scare.
            if (tickCount % 10 == 0) discard();
            return;
        }

        // Стоим за спиной игрока
        float yaw    = target.getYRot();
        // Same behind-the-player math as teleportBehindPlayer, but fixed at 3 blocks, so the mob
        // keeps stalking the player's back.
        double bx    = -Math.sin(Math.toRadians(yaw)) * (-3.0);
        double bz    =  Math.cos(Math.toRadians(yaw)) * (-3.0);
        double tx    = target.getX() + bx;
        double tz    = target.getZ() + bz;
        double ty    = target.getY();
        getNavigation().moveTo(tx, ty, tz, 1.3D);

        // Breaching mode — ломаем блоки на пути если игрок далеко
        if (blockBreakCooldown > 0) {
            // While the cooldown runs, no probe happens at all, even if a block is in the way.
            blockBreakCooldown--;
        } else if (dist > 3.0 && dist < 30.0) {
            // Смотрим что стоит на пути
            BlockPos ahead = BlockPos.containing(
                getX() + (target.getX() - getX()) * 0.1,
                getY() + 0.5,
                getZ() + (target.getZ() - getZ()) * 0.1
            );
            // Probing the block ahead and the one above clears a two-high gap the mob can walk
            // through.
            BlockPos aheadUp = ahead.above();
            if (level() instanceof ServerLevel serverLevel) {
                boolean broke = false;
                for (BlockPos check : new BlockPos[]{ahead, aheadUp}) {
                    BlockState state = serverLevel.getBlockState(check);
                    // A destroy speed of -1 marks unbreakable blocks. The cap of 50 also spares
                    // anything at least as hard as obsidian. Blocks break with no drops.
                    if (!state.isAir()
                            && !state.is(Blocks.BEDROCK)
                            && state.getDestroySpeed(serverLevel, check) >= 0.0F
                            && state.getDestroySpeed(serverLevel, check) < 50.0F) {
                        serverLevel.destroyBlock(check, false);
                        level().playSound(null, check, state.getSoundType().getBreakSound(),
                            SoundSource.BLOCKS, 1.0F, 0.8F);
                        broke = true;
                    }
                }
                // Probes that find nothing leave the cooldown at 0, so the mob probes again next
                // tick.
                if (broke) blockBreakCooldown = 15;
            }
        }

        // Шёпот
        if (tickCount % 40 == 0 && dist < 20.0) {
            // A whisper plays every 40 ticks (2 s) while the target is within 20 blocks, at a low
            // 0.3 pitch.
            level().playSound(null, blockPosition(),
                ParanoiaSounds.WHISPER.get(), SoundSource.HOSTILE, 1.5F, 0.3F);
        }
    }
}
