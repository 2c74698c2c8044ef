// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, rotation, movement with gravity, tags
// and removal; no collision beyond standing on a block.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, rotation, velocity and tags are held per entity; tick moves the entity by its
 * velocity, and onGround tests the block just under the feet.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final Random random = new Random();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    public boolean hasImpulse;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity, invisible, removed, sprinting, shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private final Set<String> tags = new HashSet<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Here every entity moves by its velocity each tick, with gravity of 0.08 and horizontal
     * damping of 0.6, whereas Minecraft's Entity.tick only runs baseTick and leaves movement to
     * subclasses.
     */
    public void tick() {
        tickCount++;
        yRotO = yRot;
        xRotO = xRot;
        double dy = deltaMovement.y;
        if (!noGravity && !onGround()) dy -= 0.08;
        x += deltaMovement.x;
        z += deltaMovement.z;
        y += dy;
        if (dy < 0 && onGround()) {
            y = Math.floor(y - 1.0E-3) + 1;
            dy = 0;
        }
        deltaMovement = new Vec3(deltaMovement.x * 0.6, dy, deltaMovement.z * 0.6);
    }

    public boolean onGround() { return !level.getBlockState(BlockPos.containing(x, y - 1.0E-3, z)).isAir(); }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public MinecraftServer getServer() { return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null; }

    public UUID getUUID() { return uuid; }

    public Random getRandom() { return random; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public double getEyeY() { return y + getEyeHeight(); }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    /**
     * The partial tick is ignored and the current rotation is used, whereas Minecraft interpolates
     * between the previous and current rotation with it.
     */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }

    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean isSprinting() { return sprinting; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean isSpectator() { return false; }

    public boolean isPushable() { return true; }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) { this.pose = pose; }

    public Set<String> getTags() { return tags; }

    public boolean addTag(String tag) { return tags.add(tag); }

    public boolean removeTag(String tag) { return tags.remove(tag); }

    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public DamageSources damageSources() { return new DamageSources(); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, this, sound, SoundSource.NEUTRAL, volume, pitch);
    }
}
