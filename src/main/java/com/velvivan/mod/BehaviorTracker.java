/*
 * Follows each server player's movement once per second and turns the readings into scares. Login
 * creates a PlayerBehavior entry in the shared static map keyed by UUID, and logout drops it. The
 * tick and sleep handlers only work on players that have an entry. Each sample updates the sprint,
 * turn, camping and stillness counters. It then combines them with SanityManager's sanity to break
 * doors near remembered hiding spots, spawn a ShadowEntity, and log actions through LoreManager.
 * Bed attempts are counted in the same entry and may be blocked and punished.
 */
package com.velvivan.mod;

import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.ShadowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks player movement/behavior patterns and triggers
 * paranoia events based on what the player does.
 */
@Mod.EventBusSubscriber(modid = "paranoia")
public class BehaviorTracker {

    /**
     * Per-player state shared by every handler here; a player without an entry is skipped by the
     * tick and sleep handlers. Entries live from login to logout, and a second login replaces the
     * entry with fresh counters.
     */
    private static final Map<UUID, PlayerBehavior> behaviors = new HashMap<>();
    /**
     * One shared source for the one-in-300 door roll, the choice of old hiding spot and the sleep
     * punishments.
     */
    private static final Random RANDOM = new Random();

    /**
     * Get the behavior data for a player (or null if not tracked).
     */
    public static PlayerBehavior getBehavior(ServerPlayer player) {
        // Returns the live entry held in the map, so a caller reads and changes the same counters
        // the tick handler uses.
        return behaviors.get(player.getUUID());
    }

    /**
     * Mutable counters for one player, updated on one-per-second samples, so the tick-based fields
     * move in steps of 20.
     */
    public static class PlayerBehavior {
        /**
         * Updated only when the block position or facing changes, so it marks where the current
         * still stretch began.
         */
        public BlockPos lastPos;
        /** Where the current stay began; camping time counts while the player stays near it. */
        public BlockPos campCenter;
        public float lastYaw;
        public int ticksSprinting = 0;
        /**
         * Goes up by one for each sampled turn over 90 degrees and down by one for each calmer
         * sample, never below zero.
         */
        public int spinCount = 0;
        public int timeInSameArea = 0;
        public boolean isParanoid = false;
        public boolean isCamping = false;
        public boolean isRunningAway = false;
        public int timesSlept = 0;
        public int timeCompletelyStill = 0;
        /**
         * Holds at most 20 camping spots, stored as immutable copies; a position within 10 blocks
         * of a stored spot counts as that spot.
         */
        public List<BlockPos> knownHidingSpots = new ArrayList<>();
        /**
         * Consecutive camping samples near an already stored spot; reset to zero as soon as the
         * player stops camping.
         */
        public int timesHiddenAtSameSpot = 0;
        /**
         * Server tick of the last camping door break. Because it starts at 0, the first break
         * needs a server tick count above 600.
         */
        public long lastDoorBreakTick = 0;
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Seeds lastPos, campCenter and lastYaw from the current state, so the first sample has a
        // position and facing to compare against.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerBehavior data = new PlayerBehavior();
            data.lastPos = player.blockPosition();
            data.campCenter = data.lastPos;
            data.lastYaw = player.getYRot();
            behaviors.put(player.getUUID(), data);
        }
    }

    @SubscribeEvent
    public static void onPlayerQuit(PlayerEvent.PlayerLoggedOutEvent event) {
        behaviors.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players is handled, and tickCount % 20 thins this to one
        // sample per second, which is why the counters below move in 20s.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Check every second (20 ticks)
        if (player.tickCount % 20 != 0) return;

        PlayerBehavior data = behaviors.get(player.getUUID());
        if (data == null) return;

        // --- SPRINT TRACKING ---
        if (player.isSprinting()) {
            // Each sprinting sample adds 20 and each other sample removes 10, never going below 0.
            // From zero, five sprinting samples reach exactly 100, which is not over the limit, so
            // the sixth (120) sets isRunningAway.
            data.ticksSprinting += 20;
        } else {
            data.ticksSprinting = Math.max(0, data.ticksSprinting - 10);
        }
        data.isRunningAway = data.ticksSprinting > 100;

        // --- SPIN/TURN TRACKING ---
        float currentYaw = player.getYRot();
        // Raw yaw from before this sample, kept for the stillness check further down, because
        // lastYaw is overwritten below.
        float previousYaw = data.lastYaw;
        // The loop folds the gap into the short way round. Turning from 350 to 10 gives 340, then
        // -20, and the abs gives 20 degrees, so crossing the wrap is not read as a spin.
        float yawDelta = Math.abs(currentYaw - data.lastYaw);
        // Handle wrapping
        while (yawDelta > 180) yawDelta -= 360;
        yawDelta = Math.abs(yawDelta);
        if (yawDelta > 90) {
            data.spinCount++;
        } else {
            data.spinCount = Math.max(0, data.spinCount - 1);
        }
        // From zero, four big turns in a row make spinCount 4 and mark the player paranoid; calm
        // samples wind it back one at a time.
        data.isParanoid = data.spinCount > 3;
        data.lastYaw = currentYaw;

        // --- CAMPING/AFK TRACKING ---
        BlockPos currentPos = player.blockPosition();
        // distSqr is squared, so 25 means 5 blocks. The centre moves only when the player leaves
        // that area, so steady walking never counts as staying.
        double distFromCenter = currentPos.distSqr(data.campCenter);
        if (distFromCenter < 25) { // Within 5 blocks
            data.timeInSameArea += 20;
        } else {
            data.timeInSameArea = 0;
            data.campCenter = currentPos;
        }
        // The time must exceed 2400, so isCamping first turns true at 2420, the 121st sample in
        // one area. The log below keys on that exact value, so it fires once per stay.
        data.isCamping = data.timeInSameArea > 2400; // 2 minutes of camping

        // --- SMART ANTI-CAMPING + DOOR BREAKER jumpscare ---
        if (data.isCamping) {
            // Save this spot if it's a new hiding spot
            boolean isKnownSpot = false;
            // Takes the first stored spot within 10 blocks (distSqr under 100), so the counter
            // rises at most once per sample.
            for (BlockPos known : data.knownHidingSpots) {
                if (currentPos.distSqr(known) < 100) { // Within 10 blocks of a known spot
                    isKnownSpot = true;
                    data.timesHiddenAtSameSpot++;
                    break;
                }
            }
            // A new spot is stored only while fewer than 20 exist. Once the list is full, camping
            // at an unmatched place neither stores the spot nor raises the counter, so it cannot
            // trigger a break.
            if (!isKnownSpot && data.knownHidingSpots.size() < 20) {
                data.knownHidingSpots.add(currentPos.immutable());
            }

            float sanity = SanityManager.getSanity(player);
            // At a fresh spot, the first camping sample stores it and the next two raise the
            // counter to 2. The earliest break therefore comes on the third camping sample, if
            // sanity is below 40 and more than 600 server ticks have passed since the last break.
            long gameTime = player.server.getTickCount();

            // Only trigger if: hidden for a while, low sanity, and it's been a while since last break
            if (data.timesHiddenAtSameSpot >= 2 && sanity < 40f && gameTime - data.lastDoorBreakTick > 600) {
                // Break doors around the hiding spot
                breakDoorsNearby(player, currentPos);
                // Recorded after the break, so the next camping break needs over 600 more server
                // ticks, which is 30 seconds at 20 ticks per second.
                data.lastDoorBreakTick = gameTime;
            }
        } else {
            data.timesHiddenAtSameSpot = 0;
        }

        // --- REVERSE WALLHACK: While not camping, occasionally break doors at a known hiding spot ---
        if (!data.isCamping && !data.knownHidingSpots.isEmpty() && RANDOM.nextInt(300) == 0) {
            // Reached on about one sample in 300 while the player is not camping and has stored
            // spots; the sanity check is made only after that roll succeeds.
            float sanity = SanityManager.getSanity(player);
            if (sanity < 35f) {
                // Pick a random known hiding spot
                BlockPos oldSpot = data.knownHidingSpots.get(RANDOM.nextInt(data.knownHidingSpots.size()));
                // Doors at the old spot break whatever the player's distance; the message below is
                // sent only when the spot is within 50 blocks (distSqr under 2500).
                breakDoorsNearby(player, oldSpot);

                // Warn them if within 50 blocks
                if (currentPos.distSqr(oldSpot) < 2500) {
                    // The true flag shows the text on the action bar rather than in the chat log.
                    player.displayClientMessage(Component.literal("§8You hear wood splintering in the distance..."), true);
                }
            }
        }

        // --- NO MOVEMENT TRACKING ---
        if (currentPos.equals(data.lastPos) && Math.abs(currentYaw - previousYaw) < 1f) {
            // Still means the same block position and a raw yaw change under 1 degree from
            // previousYaw. Any change resets the count and moves lastPos to the current block.
            data.timeCompletelyStill += 20;
        } else {
            data.timeCompletelyStill = 0;
            data.lastPos = currentPos;
        }

        // If player is utterly still for 60 seconds
        if (data.timeCompletelyStill == 1200) {
            // Spawn Shadow that stands in front of them exactly 3 blocks away
            double rad = Math.toRadians(player.getYRot() + 180);
            // The spawn check uses ==, so it fires once per still stretch, on the 60th sample,
            // because the count keeps rising past 1200. The offset runs along the facing: with yaw
            // 0, rad is pi, sin gives 0 and -cos gives +1, so the Shadow lands at z+3, the way a
            // yaw-0 player faces.
            double targetX = player.getX() + Math.sin(rad) * 3.0;
            double targetZ = player.getZ() - Math.cos(rad) * 3.0;

            ShadowEntity shadow = ParanoiaModEntities.SHADOW.get().create(player.serverLevel());
            if (shadow != null) {
                shadow.setPos(targetX, player.getY(), targetZ);
                // Limits of 180 let lookAt turn the Shadow fully toward the player in one call,
                // before it is added to the level.
                shadow.lookAt(player, 180, 180);
                player.serverLevel().addFreshEntity(shadow);
            }
        }

        // --- LOG NOTABLE BEHAVIORS ---
        if (player.isSprinting()) {
            // Logged on every sample while sprinting, so a long sprint writes one entry per
            // second.
            LoreManager.logAction(player, "Subject sprinting at ("
                    + (int)player.getX() + ", " + (int)player.getZ() + ")");
        }
        if (data.isCamping && data.timeInSameArea == 2420) { // the first camping sample
            LoreManager.logAction(player, "Subject is camping/hiding at ("
                    + (int)player.getX() + ", " + (int)player.getY() + ", " + (int)player.getZ() + ")");
        }
        if (data.isParanoid) {
            // Logged on each sample for as long as spinCount stays above 3.
            LoreManager.logAction(player, "Subject is spinning around frantically — paranoid behavior detected");
        }
    }

    /**
     * Break all doors/trapdoors/fence gates within radius of the given position.
     */
    private static void breakDoorsNearby(ServerPlayer player, BlockPos center) {
        // Scans a 21 by 7 by 21 box around center (10 blocks each way horizontally, 3 up and
        // down), which is 3087 positions. It destroys any DoorBlock and the listed trapdoor and
        // fence gates with drops turned off.
        if (!(player.level() instanceof ServerLevel level)) return;

        int radius = 10;
        boolean brokeAny = false;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos checkPos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(checkPos);
                    if (state.getBlock() instanceof DoorBlock
                            || state.is(Blocks.OAK_DOOR)
                            || state.is(Blocks.DARK_OAK_DOOR)
                            || state.is(Blocks.SPRUCE_DOOR)
                            || state.is(Blocks.BIRCH_DOOR)
                            || state.is(Blocks.JUNGLE_DOOR)
                            || state.is(Blocks.ACACIA_DOOR)
                            || state.is(Blocks.MANGROVE_DOOR)
                            || state.is(Blocks.CHERRY_DOOR)
                            || state.is(Blocks.BAMBOO_DOOR)
                            || state.is(Blocks.CRIMSON_DOOR)
                            || state.is(Blocks.WARPED_DOOR)
                            || state.is(Blocks.IRON_DOOR)
                            || state.is(Blocks.OAK_TRAPDOOR)
                            || state.is(Blocks.OAK_FENCE_GATE)
                            || state.is(Blocks.DARK_OAK_FENCE_GATE)) {
                        level.destroyBlock(checkPos, false); // No item drop
                        brokeAny = true;
                    }
                }
            }
        }

        // One sound plays at center, and only if at least one block was destroyed, so calls near
        // no doors stay silent.
        if (brokeAny) {
            // Dramatic sound
            level.playSound(null, center, SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
    }


    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Players without an entry sleep normally.
            PlayerBehavior data = behaviors.get(player.getUUID());
            if (data == null) return;

            // Counted on every attempt, including blocked ones, and nothing in this class lowers
            // it. From the fourth attempt onward every attempt is blocked, whatever the sanity.
            data.timesSlept++;
            float sanity = SanityManager.getSanity(player);
            LoreManager.logAction(player, "Subject attempted to sleep");

            // Sleep is punished after repeated attempts or at low sanity
                if (data.timesSlept > 3 || sanity < 30) {
                // Setting a problem result stops the sleep; one of four punishments is then
                // picked, each with equal chance.
                event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
                int punishment = RANDOM.nextInt(4);
                switch (punishment) {
                    case 0 -> player.displayClientMessage(Component.literal("§cYou cannot rest now. They are watching."), true);
                    case 1 -> {
                        player.displayClientMessage(Component.literal("§cSleep is not an escape."), true);
                        // 4 damage from the magic source, which is two hearts.
                        player.hurt(player.damageSources().magic(), 4f);
                    }
                    case 2 -> {
                        // nextInt(10) - 5 gives -5 to 4, so the player moves up to 5 blocks along
                        // x and z and stays at the same height.
                        player.displayClientMessage(Component.literal("§cWake up."), true);
                        // Teleport player slightly
                        player.teleportTo(player.getX() + (RANDOM.nextInt(10) - 5), player.getY(), player.getZ() + (RANDOM.nextInt(10) - 5));
                    }
                    case 3 -> {
                        player.displayClientMessage(Component.literal("§cYou are not alone in the dark."), true);
                        // Spawn a shadow at the player's position
                        ShadowEntity shadow = ParanoiaModEntities.SHADOW.get().create(player.serverLevel());
                        if (shadow != null) {
                            // The Shadow is placed on the player's exact position without turning
                            // it to face them.
                            shadow.setPos(player.getX(), player.getY(), player.getZ());
                            player.serverLevel().addFreshEntity(shadow);
                        }
                    }
                }
            }
        }
    }
}
