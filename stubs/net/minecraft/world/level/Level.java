// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks in a map over a flat overworld (stone
// below y 64) or an empty dimension, simple sky and torch light, the entity list, time, and a log of the
// sounds, particles, block events, explosions and weather it saw.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final boolean isClientSide;
    public final Random random = new Random();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final Set<BlockPos> torches;
    protected final List<Entity> entities;
    /** What happened in the level for a reader: "sound <id> <pitch>", "particle ...", "explosion ...", ... */
    public final List<String> log;
    protected final long[] time;

    /** A client view shares every part of the level it shows. */
    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level shown) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.blocks = shown == null ? new HashMap<>() : shown.blocks;
        this.blockEntities = shown == null ? new HashMap<>() : shown.blockEntities;
        this.torches = shown == null ? new HashSet<>() : shown.torches;
        this.entities = shown == null ? new CopyOnWriteArrayList<>() : shown.entities;
        this.log = shown == null ? new CopyOnWriteArrayList<>() : shown.log;
        this.time = shown == null ? new long[2] : shown.time;
    }

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public long getGameTime() { return time[0]; }

    public long getDayTime() { return time[1]; }

    public void setDayTime(long dayTime) { time[1] = dayTime; }

    /**
     * Fixed for every dimension here, while Minecraft reads the limits from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }

    public int getMaxBuildHeight() { return 320; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (dimension == OVERWORLD && pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Flags are ignored, no neighbours update and the result is always true, while Minecraft
     * returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        if (state.is(Blocks.TORCH)) torches.add(pos); else torches.remove(pos);
        if (state.is(Blocks.CHEST)) blockEntities.put(pos, new ChestBlockEntity(pos)); else blockEntities.remove(pos);
        return true;
    }

    /**
     * Drops nothing whatever dropBlock says, while Minecraft drops items when it is true and plays
     * the break effect.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** The first free y above the column's top block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every non-air block counts, while Minecraft's types
        // can skip some blocks, such as leaves.
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinBuildHeight();
    }

    /** Sky light is 15 by day and 4 by night under open sky, block light 14 at a torch and one less per block. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) {
            int light = 0;
            for (BlockPos torch : torches) {
                int distance = Math.abs(torch.getX() - pos.getX()) + Math.abs(torch.getY() - pos.getY()) + Math.abs(torch.getZ() - pos.getZ());
                light = Math.max(light, 14 - distance);
            }
            return light;
        }
        // Any non-air block above gives 0 and the time of day sets the value here, while
        // Minecraft's stored sky light ignores the time.
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return 0;
        }
        long dayTime = getDayTime() % 24000;
        return dayTime >= 13000 && dayTime <= 23000 ? 4 : 15;
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return Math.max(getBrightness(LightLayer.SKY, pos), getBrightness(LightLayer.BLOCK, pos));
    }

    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return getEntities(null, box, e -> type.isInstance(e) && predicate.test(type.cast(e))).stream().map(type::cast).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /** Spectators are skipped; a negative distance means any distance. */
    public Player getNearestPlayer(Entity from, double maxDistance) {
        Player nearest = null;
        for (Entity entity : entities) {
            if (!(entity instanceof Player player) || player.isSpectator() || player.isRemoved()) continue;
            double distance = player.distanceToSqr(from);
            if ((maxDistance < 0 || distance < maxDistance * maxDistance)
                    && (nearest == null || distance < nearest.distanceToSqr(from))) nearest = player;
        }
        return nearest;
    }

    /**
     * Only logged here, while Forge posts PlayLevelSoundEvent.AtPosition so listeners can change
     * or cancel the sound.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add("sound " + sound + " " + pitch);
    }

    /** Posts PlayLevelSoundEvent.AtEntity and records the event's final sound and pitch. */
    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayLevelSoundEvent.AtEntity event = new PlayLevelSoundEvent.AtEntity(entity, Holder.direct(sound), pitch);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        log.add("sound " + event.getSound().value() + " " + event.getNewPitch());
    }

    /**
     * Logged on either side here, while Minecraft's server level plays nothing for this call.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        log.add("sound " + sound + " " + pitch);
    }
}
