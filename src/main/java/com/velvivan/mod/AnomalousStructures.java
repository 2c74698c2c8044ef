/*
 * Spawns random eerie structures near a server player and punishes players who break marked blocks
 * in them. generate is the entry point: it applies a per-player cooldown counted in server ticks,
 * then calls one of seven builders. Each builder picks a site offset from the player, writes
 * blocks, may fill a chest through placeLootChest and getRandomHorrorItem, and adds chosen
 * positions to the shared cursedBlocks set. onBlockBreak, registered on the Forge event bus by the
 * class annotation, checks every broken position against that set, applies one of three random
 * punishments plus a sanity drain, and then forgets the position. All state is static, shared by
 * every player and keyed only by block coordinates.
 */
package com.velvivan.mod;

import com.velvivan.mod.item.ParanoiaModItems;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "paranoia")
public class AnomalousStructures {
    /**
     * One generator is shared by the event handler and every builder, so all random choices draw
     * from the same sequence.
     */
    private static final Random RANDOM = new Random();
    /**
     * Positions that punish the player who breaks them. Only the builders add to it, and only
     * onBlockBreak removes from it, after a server player has triggered an entry.
     */
    private static final java.util.Set<BlockPos> cursedBlocks = new java.util.HashSet<>();
    /**
     * Server tick of each player's last accepted generate call, keyed by UUID. Only generate reads
     * or writes it.
     */
    private static final java.util.Map<java.util.UUID, Long> lastGenerationTick = new java.util.HashMap<>();
    private static final long COOLDOWN_TICKS = 6000; // 5 minutes cooldown (20 ticks per sec * 300 sec)

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // The lookup matches by coordinates, so a freshly built BlockPos from the event finds the
        // stored entry.
        BlockPos pos = event.getPos();
        if (cursedBlocks.contains(pos)) {
            Player player = event.getPlayer();
            // Only a ServerPlayer is punished, and only then is the entry removed. For any other
            // breaker the position stays cursed.
            if (player instanceof ServerPlayer serverPlayer) {
                // The Block Fights Back!
                int punishment = RANDOM.nextInt(3);
                // nextInt(3) yields 0 to 2, one value per case, so exactly one punishment runs.
                switch (punishment) {
                    case 0: // Magic Damage
                        // With 2 health per heart, 6.0 is three hearts. Case 2 uses 4.0, which is
                        // two hearts.
                        serverPlayer.hurt(serverPlayer.damageSources().magic(), 6.0f);
                        serverPlayer.displayClientMessage(Component.literal("§4The block retaliates with alien force."), true);
                        break;
                    case 1: // Darkness and Blindness
                        // The constructor arguments are effect, duration, amplifier, ambient and
                        // visible. 300 ticks is 15 seconds, and amplifier 1 is level II. The two
                        // false flags suppress the ambient style and the particles.
                        serverPlayer.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 300, 1, false, false));
                        serverPlayer.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 300, 0, false, false));
                        serverPlayer.displayClientMessage(Component.literal("§8Your vision is consumed by the void."), true);
                        break;
                    case 2: // Combined effect
                        serverPlayer.hurt(serverPlayer.damageSources().magic(), 4.0f);
                        // 200 ticks is 10 seconds, at amplifier 0, which is level I.
                        serverPlayer.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200, 0, false, false));
                        serverPlayer.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0, false, false));
                        serverPlayer.displayClientMessage(Component.literal("§4You shouldn't have touched that."), true);
                        break;
                }
                
                // Drain sanity, then remove the block from memory after it triggers
                SanityManager.decreaseSanity(serverPlayer, 5.0f);
                // Removing the entry makes each cursed position fire once. The event is not
                // cancelled, so the block still breaks.
                cursedBlocks.remove(pos);
            }
        }
    }

    public static void generate(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        // Structures are only written on the logical server.
        if (level.isClientSide) {
            return;
        }

        // Check cooldown
        long currentTick = player.server.getTickCount();
        Long lastTick = lastGenerationTick.get(player.getUUID());
        // Example: if the last accepted tick was 1000, a call at 6999 gives 5999, which is below
        // 6000, so it is skipped. A call at 7000 proceeds. A player's first call finds null and
        // always proceeds.
        if (lastTick != null && (currentTick - lastTick) < COOLDOWN_TICKS) {
            return;
        }
        // The tick is stored before a structure is chosen. A builder that returns early therefore
        // still uses up the cooldown.
        lastGenerationTick.put(player.getUUID(), currentTick);

        // Pick a random structure type
        int structureType = RANDOM.nextInt(7);
        switch (structureType) {
            case 0: generateBedrockCube(player); break;
            case 1: generateInfiniteTunnel(player); break;
            case 2: generateObsidianCircle(player); break;
            case 3: generateMonolith(player); break;
            case 4: generateGraveYard(player); break;
            case 5: generateSacrificialAltar(player); break;
            case 6: generateAbandonedCabin(player); break;
        }
    }

    private static void generateBedrockCube(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // Place the cube 30-50 blocks away in a random direction
        int dist = 30 + RANDOM.nextInt(21);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        // The int cast truncates toward zero. Example: player x 10.7, angle 0, dist 30 gives 40.7,
        // so x becomes 40.
        int x = (int) (player.getX() + Math.cos(angle) * dist);
        int z = (int) (player.getZ() + Math.sin(angle) * dist);
        // WORLD_SURFACE gives the first free y above the highest non-air block, so the cube's
        // bottom layer rests on the surface.
        int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);

        int size = 5;
        for (int dx = 0; dx < size; dx++) {
            for (int dy = 0; dy < size; dy++) {
                for (int dz = 0; dz < size; dz++) {
                    BlockPos pos = new BlockPos(x + dx, y + dy, z + dz);
                    // If it's on the edge, it's bedrock
                    if (dx == 0 || dx == size - 1 || dy == 0 || dy == size - 1 || dz == 0 || dz == size - 1) {
                        serverLevel.setBlock(pos, Blocks.BEDROCK.defaultBlockState(), 3);
                        cursedBlocks.add(pos);
                    } else if (dx == 2 && dy == 2 && dz == 2) {
                        // Center is a loot chest
                        placeLootChest(serverLevel, pos, RANDOM);
                    } else {
                        // Interior is empty
                        serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
        
        // The message is sent to the action bar because the flag is true. The other builders'
        // messages do the same.
        player.displayClientMessage(Component.literal("§8Something is wrong with this world."), true);
    }

    private static void generateInfiniteTunnel(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // Tunnel starts 15-25 blocks away, in a random horizontal direction
        int dist = 15 + RANDOM.nextInt(11);
        Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        Direction dir = directions[RANDOM.nextInt(directions.length)];
        
        // The start is 15 to 25 blocks along one axis direction from the player's feet, then
        // lowered by 5 to 14 blocks.
        BlockPos start = player.blockPosition().relative(dir, dist).below(RANDOM.nextInt(10) + 5);
        // Ensure it starts within reasonable Y bounds
        if (start.getY() < -50) start = new BlockPos(start.getX(), -50, start.getZ());
        if (start.getY() > 40) start = new BlockPos(start.getX(), 40, start.getZ());

        // Tunnel length is finite despite the name
        int length = 200 + RANDOM.nextInt(300); // 200-499 blocks
        BlockState tunnelWall = Blocks.SMOOTH_STONE.defaultBlockState();

        for (int i = 0; i < length; i++) {
            // Step i moves one block along dir. Clearing pos and the block above it makes a
            // passage two blocks high.
            BlockPos pos = start.relative(dir, i);
            serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            serverLevel.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
            
            // The side axis is east for a north or south tunnel, and north otherwise. A distance
            // of -1 reaches the opposite side.
            Direction perp = (dir == Direction.NORTH || dir == Direction.SOUTH) ? Direction.EAST : Direction.NORTH;
            // The floor, the ceiling at above(2) and both side walls at both heights are written
            // unconditionally, so cave air or ore along the path is replaced.
            serverLevel.setBlock(pos.below(), tunnelWall, 3);
            serverLevel.setBlock(pos.above(2), tunnelWall, 3);
            serverLevel.setBlock(pos.relative(perp, 1), tunnelWall, 3);
            serverLevel.setBlock(pos.relative(perp, -1), tunnelWall, 3);
            serverLevel.setBlock(pos.above().relative(perp, 1), tunnelWall, 3);
            serverLevel.setBlock(pos.above().relative(perp, -1), tunnelWall, 3);

            // Every 20th block of the side walls is cursed
            if (i % 20 == 0) {
                // Example: a length of 200 marks steps 0, 20 and so on up to 180. That is 10 steps
                // and 20 cursed wall blocks.
                cursedBlocks.add(pos.relative(perp, 1));
                cursedBlocks.add(pos.relative(perp, -1));
            }
            
            // Hard cap on tunnel length
            if (i > 500) break;
        }

        // Place a few walls to "seal" it
        Direction perp = (dir == Direction.NORTH || dir == Direction.SOUTH) ? Direction.EAST : Direction.NORTH;
        // Index length is one past the last carved step, so the seal closes the far end. It is 3
        // wide by 4 high, from the floor at -1 to the ceiling at 2, and all 12 blocks are cursed.
        BlockPos endPos = start.relative(dir, length);
        for (int w = -1; w <= 1; w++) {
            for (int h = -1; h <= 2; h++) {
                BlockPos sealPos = endPos.relative(perp, w).above(h);
                serverLevel.setBlock(sealPos, tunnelWall, 3);
                cursedBlocks.add(sealPos);
            }
        }
        
        // Keep the entrance open
        serverLevel.setBlock(start, Blocks.AIR.defaultBlockState(), 3);
        serverLevel.setBlock(start.above(), Blocks.AIR.defaultBlockState(), 3);
    }

    private static void generateObsidianCircle(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // Ritual site 20-49 blocks away
        int dist = 20 + RANDOM.nextInt(30);
        double baseAngle = RANDOM.nextDouble() * Math.PI * 2;
        int centerX = (int) (player.getX() + Math.cos(baseAngle) * dist);
        int centerZ = (int) (player.getZ() + Math.sin(baseAngle) * dist);
        int centerY = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, centerX, centerZ);

        // The radius is 5 to 8 blocks from the centre column.
        int radius = 5 + RANDOM.nextInt(4);
        // 3-degree steps give 120 samples. Truncation sends neighbouring samples to the same column
        // on these small radii; only the first of them places a block, so the ring stays flat.
        java.util.Set<BlockPos> columns = new java.util.HashSet<>();
        for (int angle = 0; angle < 360; angle += 3) {
            double rad = Math.toRadians(angle);
            int x = centerX + (int) (Math.cos(rad) * radius);
            int z = centerZ + (int) (Math.sin(rad) * radius);
            // Setting y to 0 makes the set compare columns only, so each x,z column is written at
            // most once.
            if (!columns.add(new BlockPos(x, 0, z))) continue;
            // Get surface height for each position so the ring follows the terrain
            int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);
            
            // The ring block goes on top of its own column, so its height can differ from centerY.
            BlockPos pos = new BlockPos(x, y, z);
            serverLevel.setBlock(pos, Blocks.OBSIDIAN.defaultBlockState(), 3);
            cursedBlocks.add(pos);
        }
        
        // Place a chest in the very center
        BlockPos center = new BlockPos(centerX, centerY, centerZ);
        placeLootChest(serverLevel, center, RANDOM);
    }

    private static void generateMonolith(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // Monolith 25-44 blocks away
        int dist = 25 + RANDOM.nextInt(20);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        int x = (int) (player.getX() + Math.cos(angle) * dist);
        int z = (int) (player.getZ() + Math.sin(angle) * dist);
        int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);
        
        // The pillar is 12 to 19 blocks tall, and every block in it is cursed.
        int height = 12 + RANDOM.nextInt(8);
        for (int dy = 0; dy < height; dy++) {
            BlockPos pos = new BlockPos(x, y + dy, z);
            serverLevel.setBlock(pos, Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
            cursedBlocks.add(pos);
        }
        
        // Place a loot chest at the base
        BlockPos chestPos = new BlockPos(x + 1, y, z);
        placeLootChest(serverLevel, chestPos, RANDOM);
        
        player.displayClientMessage(Component.literal("§8You notice something on the horizon that shouldn't be there."), true);
    }

    /**
     * The block is written first because getBlockEntity can only return the chest's block entity
     * once it exists. If the entity is not a ChestBlockEntity, the chest stays empty.
     */
    private static void placeLootChest(net.minecraft.server.level.ServerLevel serverLevel, BlockPos pos, Random random) {
        serverLevel.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
        BlockEntity be = serverLevel.getBlockEntity(pos);
        if (be instanceof ChestBlockEntity chest) {
            // 2 to 4 items are drawn, each into a random slot. Slots can repeat, and a repeat
            // overwrites the earlier item. Example: three draws landing on 5, 5 and 9 leave two
            // stacks.
            int itemCount = 2 + random.nextInt(3);
            for (int i = 0; i < itemCount; i++) {
                int slot = random.nextInt(chest.getContainerSize());
                chest.setItem(slot, getRandomHorrorItem(random));
            }
        }
    }

    /**
     * nextInt(16) gives 0 to 15. The default branch takes 15, so each of the 16 items has a one in
     * sixteen chance, and the stack holds a single item.
     */
    private static ItemStack getRandomHorrorItem(Random random) {
        int itemType = random.nextInt(16);
        net.minecraft.world.item.Item item;
        switch (itemType) {
            case 0: item = ParanoiaModItems.CROSS.get(); break;
            case 1: item = ParanoiaModItems.OLD_KEY.get(); break;
            case 2: item = ParanoiaModItems.BLOOD_VIAL.get(); break;
            case 3: item = ParanoiaModItems.TORN_DIARY.get(); break;
            case 4: item = ParanoiaModItems.POCKET_WATCH.get(); break;
            case 5: item = ParanoiaModItems.RUSTY_NAIL.get(); break;
            case 6: item = ParanoiaModItems.BLOODY_BANDAGE.get(); break;
            case 7: item = ParanoiaModItems.CREEPY_DOLL.get(); break;
            case 8: item = ParanoiaModItems.ANCIENT_TOTEM.get(); break;
            case 9: item = ParanoiaModItems.SILVER_BULLET.get(); break;
            case 10: item = ParanoiaModItems.RITUAL_DAGGER.get(); break;
            case 11: item = ParanoiaModItems.HAUNTED_TAPE.get(); break;
            case 12: item = ParanoiaModItems.MIRROR_SHARD.get(); break;
            case 13: item = ParanoiaModItems.HEAVY_PADLOCK.get(); break;
            case 14: item = ParanoiaModItems.DRIED_HEART.get(); break;
            default: item = ParanoiaModItems.CRYPTIC_AMULET.get(); break;
        }
        return new ItemStack(item);
    }

    private static void generateGraveYard(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // The site is 20 to 34 blocks from the player.
        int dist = 20 + RANDOM.nextInt(15);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        int x = (int) (player.getX() + Math.cos(angle) * dist);
        int z = (int) (player.getZ() + Math.sin(angle) * dist);
        int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);

        // Ground of coarse dirt
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                BlockPos pos = new BlockPos(x + dx, y - 1, z + dz);
                serverLevel.setBlock(pos, Blocks.COARSE_DIRT.defaultBlockState(), 3);
            }
        }

        // Headstones (cobblestone walls)
        BlockPos[] gravePositions = {
            new BlockPos(x - 2, y, z - 1),
            new BlockPos(x, y, z + 2),
            new BlockPos(x + 2, y, z - 2)
        };

        for (BlockPos gravePos : gravePositions) {
            // Only the headstones are cursed, not the mounds.
            serverLevel.setBlock(gravePos, Blocks.COBBLESTONE_WALL.defaultBlockState(), 3);
            cursedBlocks.add(gravePos);
            // Small mound in front
            serverLevel.setBlock(gravePos.south(), Blocks.COARSE_DIRT.defaultBlockState(), 3);
        }

        // Special "Restless Grave": a chest buried under a headstone
        BlockPos chestPos = new BlockPos(x, y - 2, z + 2);
        placeLootChest(serverLevel, chestPos, RANDOM);
        cursedBlocks.add(chestPos);

        player.displayClientMessage(Component.literal("§8You stumble upon an old, forgotten burial site..."), true);
    }

    private static void generateSacrificialAltar(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // The site is 20 to 39 blocks from the player.
        int dist = 20 + RANDOM.nextInt(20);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        int x = (int) (player.getX() + Math.cos(angle) * dist);
        int z = (int) (player.getZ() + Math.sin(angle) * dist);
        int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);

        // Red nether brick floor
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos pos = new BlockPos(x + dx, y - 1, z + dz);
                serverLevel.setBlock(pos, Blocks.RED_NETHER_BRICKS.defaultBlockState(), 3);
            }
        }

        // Redstone Torches at corners
        BlockPos[] corners = {
            new BlockPos(x - 2, y, z - 2), new BlockPos(x - 2, y, z + 2),
            new BlockPos(x + 2, y, z - 2), new BlockPos(x + 2, y, z + 2)
        };

        // The corner torches stand on the floor's outer corners and are not cursed.
        for (BlockPos corner : corners) {
            serverLevel.setBlock(corner, Blocks.REDSTONE_TORCH.defaultBlockState(), 3);
        }

        // Central Altar
        BlockPos altarPos = new BlockPos(x, y, z);
        serverLevel.setBlock(altarPos, Blocks.CRYING_OBSIDIAN.defaultBlockState(), 3);
        cursedBlocks.add(altarPos);

        // Loot on top
        BlockPos chestPos = altarPos.above();
        placeLootChest(serverLevel, chestPos, RANDOM);
        cursedBlocks.add(chestPos);

        player.displayClientMessage(Component.literal("§4An unholy stench draws your eyes to a crimson altar..."), true);
    }

    private static void generateAbandonedCabin(ServerPlayer player) {
        net.minecraft.world.level.Level level = player.level();
        if (!(level instanceof net.minecraft.server.level.ServerLevel serverLevel)) {
            return;
        }

        // The site is 25 to 39 blocks from the player.
        int dist = 25 + RANDOM.nextInt(15);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        int x = (int) (player.getX() + Math.cos(angle) * dist);
        int z = (int) (player.getZ() + Math.sin(angle) * dist);
        int y = serverLevel.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);

        // Cabin Floor
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                serverLevel.setBlock(new BlockPos(x + dx, y - 1, z + dz), Blocks.COBBLESTONE.defaultBlockState(), 3);
            }
        }

        // Corner posts
        for (int dy = 0; dy < 3; dy++) {
            serverLevel.setBlock(new BlockPos(x, y + dy, z), Blocks.SPRUCE_LOG.defaultBlockState(), 3);
            serverLevel.setBlock(new BlockPos(x + 4, y + dy, z), Blocks.SPRUCE_LOG.defaultBlockState(), 3);
            serverLevel.setBlock(new BlockPos(x, y + dy, z + 4), Blocks.SPRUCE_LOG.defaultBlockState(), 3);
            serverLevel.setBlock(new BlockPos(x + 4, y + dy, z + 4), Blocks.SPRUCE_LOG.defaultBlockState(), 3);
        }

        // Cabin Walls (Sparse), leaving corners and a doorway open
        for (int dx = 0; dx < 5; dx++) {
            for (int dz = 0; dz < 5; dz++) {
                // The perimeter has 16 cells. Skipping the 4 log corners and the doorway at dx 2,
                // dz 0 leaves 11 wall columns.
                if (dx == 0 || dx == 4 || dz == 0 || dz == 4) {
                    if (!((dx == 0 || dx == 4) && (dz == 0 || dz == 4)) && !(dx == 2 && dz == 0)) {
                        BlockPos p1 = new BlockPos(x + dx, y, z + dz);
                        BlockPos p2 = new BlockPos(x + dx, y + 1, z + dz);
                        // The lower and upper blocks are rolled independently, at 0.8 and 0.4.
                        // Only placed planks are cursed. Gaps keep whatever was already there, as
                        // they are not cleared to air.
                        if (RANDOM.nextDouble() < 0.8) {
                            serverLevel.setBlock(p1, Blocks.OAK_PLANKS.defaultBlockState(), 3);
                            cursedBlocks.add(p1);
                        }
                        if (RANDOM.nextDouble() < 0.4) {
                            serverLevel.setBlock(p2, Blocks.OAK_PLANKS.defaultBlockState(), 3);
                            cursedBlocks.add(p2);
                        }
                    }
                }
            }
        }

        // Cobwebs
        serverLevel.setBlock(new BlockPos(x + 1, y + 1, z + 3), Blocks.COBWEB.defaultBlockState(), 3);
        serverLevel.setBlock(new BlockPos(x + 3, y + 1, z + 1), Blocks.COBWEB.defaultBlockState(), 3);

        // Loot in the corner
        BlockPos chestPos = new BlockPos(x + 3, y, z + 3);
        placeLootChest(serverLevel, chestPos, RANDOM);
        cursedBlocks.add(chestPos);

        player.displayClientMessage(Component.literal("§cYou spot a decayed cabin. Something once lived here..."), true);
    }
}
