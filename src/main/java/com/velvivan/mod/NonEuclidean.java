/*
 * Rewrites blocks around a server player to make the surroundings seem to shift, limited to one
 * change per player per minute. triggerEffect is the only entry point. It checks and records the
 * player's cooldown tick, then picks one of three edits with equal chance: walling off the way
 * behind, swapping block variants in the surrounding room, or carving a corridor ahead. Each edit
 * reads and writes blocks directly in the player's ServerLevel. The Random and both UUID-keyed
 * maps are static, so they are shared by every player on the server.
 */
package com.velvivan.mod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NonEuclidean {

    private static final Random RANDOM = new Random();
    /**
     * Player block position at the most recent mutateRoom call that swapped at least one block,
     * keyed by UUID.
     */
    private static final Map<UUID, BlockPos> lastRoomCenter = new HashMap<>();
    /**
     * Server tick of each player's last accepted trigger, read by the cooldown check in
     * triggerEffect.
     */
    private static final Map<UUID, Long> lastTriggerTick = new HashMap<>();
    /**
     * 1200 ticks, which is one minute at the standard 20 ticks per second.
     */
    private static final long COOLDOWN_TICKS = 20 * 60;

    /**
     * Interchangeable block pairs. mutateRoom swaps them in either direction, so the order inside
     * a pair does not matter, but the first pair in this list that matches a block is the one
     * used.
     */
    private static final BlockState[][] SWAP_PAIRS = {
            {Blocks.STONE.defaultBlockState(), Blocks.DEEPSLATE.defaultBlockState()},
            {Blocks.OAK_PLANKS.defaultBlockState(), Blocks.DARK_OAK_PLANKS.defaultBlockState()},
            {Blocks.OAK_LOG.defaultBlockState(), Blocks.STRIPPED_OAK_LOG.defaultBlockState()},
            {Blocks.COBBLESTONE.defaultBlockState(), Blocks.MOSSY_COBBLESTONE.defaultBlockState()},
            {Blocks.STONE_BRICKS.defaultBlockState(), Blocks.CRACKED_STONE_BRICKS.defaultBlockState()},
            {Blocks.DIRT.defaultBlockState(), Blocks.COARSE_DIRT.defaultBlockState()},
            {Blocks.GLASS.defaultBlockState(), Blocks.TINTED_GLASS.defaultBlockState()},
            {Blocks.BIRCH_PLANKS.defaultBlockState(), Blocks.SPRUCE_PLANKS.defaultBlockState()},
    };

    public static void triggerEffect(ServerPlayer player) {
        if (player.level().isClientSide) return;

        long currentTick = player.server.getTickCount();
        Long lastTick = lastTriggerTick.get(player.getUUID());
        // Example: with an accepted trigger at tick 5000, a call at tick 6199 gives 1199 < 1200
        // and returns, while a call at 6200 passes. A player with no entry always passes.
        if (lastTick != null && (currentTick - lastTick) < COOLDOWN_TICKS) return;
        // The tick is stored before the effect runs, so the cooldown starts even when the chosen
        // effect finds nothing to change and returns early.
        lastTriggerTick.put(player.getUUID(), currentTick);

        // nextInt(3) returns 0, 1 or 2, so each effect has a one-in-three chance.
        int effect = RANDOM.nextInt(3);
        switch (effect) {
            case 0 -> createDeadEnd(player);
            case 1 -> mutateRoom(player);
            case 2 -> extendCorridor(player);
        }
    }

    private static void createDeadEnd(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel serverLevel)) return;

        Direction facing = player.getDirection();
        Direction behind = facing.getOpposite();
        // nextInt(4) returns 0..3, so the wall stands 5 to 8 blocks behind the player.
        int distance = 5 + RANDOM.nextInt(4);

        BlockPos wallCenter = player.blockPosition().relative(behind, distance);

        // The wall is only built if the three blocks stacked at its center, from feet level up,
        // are all air. This is a rough test that the spot is open passage.
        boolean isCorridor = true;
        for (int dy = 0; dy < 3; dy++) {
            BlockPos check = wallCenter.above(dy);
            if (!serverLevel.getBlockState(check).isAir()) {
                isCorridor = false;
                break;
            }
        }
        if (!isCorridor) return;

        BlockState wallBlock = RANDOM.nextBoolean()
                ? Blocks.STONE.defaultBlockState()
                : Blocks.COBBLESTONE.defaultBlockState();

        // Axis across the passage. Walls for a north or south facing run east–west; otherwise they
        // run north–south.
        Direction perp = (facing == Direction.NORTH || facing == Direction.SOUTH)
                ? Direction.EAST : Direction.NORTH;

        // Fills a 3-wide, 3-high wall centered on wallCenter. Only air is filled, so existing
        // blocks stay. Flag 3 updates neighbours and sends the change to clients.
        for (int w = -1; w <= 1; w++) {
            for (int h = 0; h < 3; h++) {
                BlockPos wallPos = wallCenter.relative(perp, w).above(h);
                if (serverLevel.getBlockState(wallPos).isAir()) {
                    serverLevel.setBlock(wallPos, wallBlock, 3);
                }
            }
        }

        player.displayClientMessage(
                Component.literal("§8...wasn't there a way out here?"), true);
    }

    /**
     * Scans the box x -6..6, y -2..4, z -6..6 around the player, which is 13×7×13 = 1183
     * positions. Blocks that match SWAP_PAIRS may flip to their partner block.
     */
    private static void mutateRoom(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos center = player.blockPosition();
        int radius = 6;
        int swapped = 0;

        scan:
        for (int x = -radius; x <= radius; x++) {
            for (int y = -2; y <= 4; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState current = serverLevel.getBlockState(pos);

                    // Only the first matching pair is used for a position, and each match has a
                    // 1-in-3 chance to swap. The new block keeps the old state's properties, such
                    // as a log's axis.
                    for (BlockState[] pair : SWAP_PAIRS) {
                        if (current.is(pair[0].getBlock())) {
                            if (RANDOM.nextInt(3) == 0) {
                                serverLevel.setBlock(pos, pair[1].getBlock().withPropertiesOf(current), 3);
                                swapped++;
                            }
                            break;
                        } else if (current.is(pair[1].getBlock())) {
                            if (RANDOM.nextInt(3) == 0) {
                                serverLevel.setBlock(pos, pair[0].getBlock().withPropertiesOf(current), 3);
                                swapped++;
                            }
                            break;
                        }
                    }

                    // Checked after every position, so the scan stops at the 31st swap.
                    if (swapped > 30) break scan;
                }
            }
        }

        // The room center is recorded and the message is shown only when at least one block
        // actually changed.
        if (swapped > 0) {
            lastRoomCenter.put(player.getUUID(), center);
            player.displayClientMessage(
                    Component.literal("§8This room looks... different."), true);
        }
    }

    private static void extendCorridor(ServerPlayer player) {
        Level level = player.level();
        if (!(level instanceof ServerLevel serverLevel)) return;

        Direction facing = player.getDirection();
        // The corridor begins 3 blocks ahead of the player in the direction they face, at feet
        // level.
        BlockPos start = player.blockPosition().relative(facing, 3);

        Direction perp = (facing == Direction.NORTH || facing == Direction.SOUTH)
                ? Direction.EAST : Direction.NORTH;

        boolean leftWall = !serverLevel.getBlockState(start.relative(perp, 1)).isAir();
        boolean rightWall = !serverLevel.getBlockState(start.relative(perp, -1)).isAir();
        // Both side blocks next to the start must be non-air. Otherwise the player is not treated
        // as standing in a corridor and nothing is built.
        if (!leftWall || !rightWall) return;

        // The new corridor copies its wall material from the side block. It copies its floor from
        // the block under the start and uses stone when that block is air.
        BlockState wallType = serverLevel.getBlockState(start.relative(perp, 1));
        BlockState floorType = serverLevel.getBlockState(start.below());
        if (floorType.isAir()) floorType = Blocks.STONE.defaultBlockState();

        // nextInt(16) returns 0..15, so the corridor is 15 to 30 blocks long.
        int length = 15 + RANDOM.nextInt(16);

        for (int i = 0; i < length; i++) {
            BlockPos pos = start.relative(facing, i);

            // Clears a two-high walking space. Any non-air block is replaced, including terrain
            // and existing walls in the way.
            for (int h = 0; h < 2; h++) {
                BlockPos airPos = pos.above(h);
                if (!serverLevel.getBlockState(airPos).isAir()) {
                    serverLevel.setBlock(airPos, Blocks.AIR.defaultBlockState(), 3);
                }
            }

            BlockPos ceiling = pos.above(2);
            if (serverLevel.getBlockState(ceiling).isAir()) {
                serverLevel.setBlock(ceiling, wallType, 3);
            }

            if (serverLevel.getBlockState(pos.below()).isAir()) {
                serverLevel.setBlock(pos.below(), floorType, 3);
            }

            // Side walls are three high, from feet level to ceiling level. They fill only air, so
            // existing openings in solid rock stay sealed by that rock.
            for (int h = 0; h < 3; h++) {
                BlockPos leftPos = pos.relative(perp, 1).above(h);
                BlockPos rightPos = pos.relative(perp, -1).above(h);
                if (serverLevel.getBlockState(leftPos).isAir()) {
                    serverLevel.setBlock(leftPos, wallType, 3);
                }
                if (serverLevel.getBlockState(rightPos).isAir()) {
                    serverLevel.setBlock(rightPos, wallType, 3);
                }
            }
        }

        // The end cap sits at index length, one past the last carved slice. Unlike the other
        // writes, it overwrites whatever is there.
        for (int w = -1; w <= 1; w++) {
            for (int h = 0; h < 3; h++) {
                BlockPos endPos = start.relative(facing, length).relative(perp, w).above(h);
                serverLevel.setBlock(endPos, wallType, 3);
            }
        }
    }
}
