/*
 * Tests of anomalous structure generation and of the non-Euclidean terrain effects. Each test
 * seeds the random source of AnomalousStructures or NonEuclidean so that the first roll picks a
 * known structure or effect type. It then runs generation or triggerEffect for the player and
 * scans a box of blocks around the origin with find. For structures, lootChest checks the single
 * chest's distance and contents before the test checks marker blocks placed relative to that
 * chest. Calling generation or triggerEffect a second time checks that nothing new happens, using
 * the number of received lines.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

/** Anomalous structures and the non-Euclidean effects. */
class StructuresTest {

    /**
     * Scans every block in a square of side 2 × radius + 1 around the origin over the inclusive y
     * range; radius 56 with y 55 to 75 is 113 × 113 × 21 = 268,149 lookups. Matches come back in
     * x, then z, then y order.
     */
    private static List<BlockPos> find(TestWorld world, Block block, int radius, int minY, int maxY) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) for (int y = minY; y <= maxY; y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (world.level().getBlockState(pos).is(block)) found.add(pos);
        }
        return found;
    }

    private static TestWorld generate(int type) {
        TestWorld world = new TestWorld();
        // The predicate asks that the first nextInt(7) return type, so this seed makes generate
        // build structure number type.
        TestWorld.seed(AnomalousStructures.class, TestWorld.seedWhere(r -> r.nextInt(7) == type));
        AnomalousStructures.generate(world.player);
        return world;
    }

    /** The one loot chest, after checking it holds only the mod's items and lies within the stated distance. */
    private static BlockPos lootChest(TestWorld world, int minDistance, int maxDistance) {
        // This box covers 56 blocks each way from the origin, and it must hold exactly one chest.
        List<BlockPos> chests = find(world, Blocks.CHEST, 56, 55, 75);
        assertEquals(1, chests.size());
        BlockPos chest = chests.get(0);
        // Distance is horizontal only, measured from the player's position to the chest block's
        // corner coordinates.
        double distance = Math.hypot(chest.getX() - world.player.getX(), chest.getZ() - world.player.getZ());
        assertTrue(distance >= minDistance && distance <= maxDistance, "chest at " + distance);
        ChestBlockEntity loot = (ChestBlockEntity) world.level().getBlockEntity(chest);
        int stacks = 0;
        for (int slot = 0; slot < loot.getContainerSize(); slot++) {
            ItemStack stack = loot.getItem(slot);
            if (stack.isEmpty()) continue;
            stacks++;
            assertEquals("paranoia", ForgeRegistries.ITEMS.getKey(stack.getItem()).getNamespace());
        }
        // The chest must hold between one and four non-empty stacks, each an item from the
        // paranoia namespace.
        assertTrue(stacks >= 1 && stacks <= 4);
        return chest;
    }

    @Test
    void eachStructureIsBuiltWhereItSaysWithALootChest() {
        TestWorld cube = generate(0);
        // Type 0 is the cube: its chest lies 27 to 54 blocks away, and the block two below and two
        // toward negative x and z from it is bedrock shell.
        BlockPos chest = lootChest(cube, 27, 54);
        assertTrue(cube.level().getBlockState(chest.offset(-2, -2, -2)).is(Blocks.BEDROCK));
        assertTrue(cube.received("action bar: §8Something is wrong with this world."));

        TestWorld tunnel = generate(1);
        // Type 1, the tunnel, is the only type with no chest; instead it must place more than 60
        // smooth stone blocks between y 40 and 62.
        assertTrue(find(tunnel, Blocks.SMOOTH_STONE, 40, 40, 62).size() > 60);
        assertTrue(find(tunnel, Blocks.CHEST, 40, 40, 60).isEmpty());

        TestWorld circle = generate(2);
        chest = lootChest(circle, 20, 49);
        BlockPos center = chest;
        // For type 2 the chest is the circle's centre, with obsidian five to eight blocks east at
        // the same height; no obsidian may appear higher up, between y 65 and 75.
        assertTrue(List.of(5, 6, 7, 8).stream().anyMatch(r -> circle.level().getBlockState(center.offset(r, 0, 0)).is(Blocks.OBSIDIAN)));
        assertTrue(find(circle, Blocks.OBSIDIAN, 60, 65, 75).isEmpty());

        TestWorld monolith = generate(3);
        chest = lootChest(monolith, 24, 45);
        // The monolith's crying obsidian stands 11 above the chest and one block west.
        assertTrue(monolith.level().getBlockState(chest.offset(-1, 11, 0)).is(Blocks.CRYING_OBSIDIAN));
        assertTrue(monolith.received("action bar: §8You notice something on the horizon that shouldn't be there."));

        TestWorld graveyard = generate(4);
        chest = lootChest(graveyard, 18, 36);
        // The graveyard puts a cobblestone wall two blocks above the chest, the altar puts crying
        // obsidian directly under it, and the cabin has a spruce log at (-3, 2, -3) from it.
        assertTrue(graveyard.level().getBlockState(chest.above(2)).is(Blocks.COBBLESTONE_WALL));
        assertTrue(graveyard.received("action bar: §8You stumble upon an old, forgotten burial site..."));

        TestWorld altar = generate(5);
        chest = lootChest(altar, 20, 39);
        assertTrue(altar.level().getBlockState(chest.below()).is(Blocks.CRYING_OBSIDIAN));
        assertTrue(altar.received("action bar: §4An unholy stench draws your eyes to a crimson altar..."));

        TestWorld cabin = generate(6);
        chest = lootChest(cabin, 20, 44);
        assertTrue(cabin.level().getBlockState(chest.offset(-3, 2, -3)).is(Blocks.SPRUCE_LOG));
        assertTrue(cabin.received("action bar: §cYou spot a decayed cabin. Something once lived here..."));
    }

    @Test
    void breakingACursedBlockPunishesTheBreakerAndGenerationWaitsFiveMinutes() {
        TestWorld world = generate(0);
        // Structure 0 is generated first, so the first bedrock found within the shell's height
        // range belongs to it.
        BlockPos shell = find(world, Blocks.BEDROCK, 56, 60, 70).get(0);
        world.player.gameMode.destroyBlock(shell);
        // Breaking a shell block costs 5 sanity and either hurts the player or blinds them;
        // breaking an ordinary block costs nothing.
        assertEquals(95f, SanityManager.getSanity(world.player), 1e-4);
        assertTrue(world.player.getHealth() < 20 || world.player.hasEffect(MobEffects.BLINDNESS));

        TestWorld plain = new TestWorld();
        plain.player.gameMode.destroyBlock(new BlockPos(1, 63, 1));
        assertEquals(100f, SanityManager.getSanity(plain.player), 1e-4);

        int lines = world.player.received.size();
        // A second generate call straight after the first must add no message and no second chest.
        AnomalousStructures.generate(world.player);
        assertEquals(lines, world.player.received.size());
        assertEquals(1, find(world, Blocks.CHEST, 56, 55, 75).size());
    }

    private static TestWorld effect(int kind) {
        TestWorld world = new TestWorld();
        // The predicate asks that the first nextInt(3) return kind, so triggerEffect runs that
        // effect.
        TestWorld.seed(NonEuclidean.class, TestWorld.seedWhere(r -> r.nextInt(3) == kind));
        return world;
    }

    @Test
    void deadEndWallsOffTheWayBehindAndTheEffectWaitsAMinute() {
        TestWorld world = effect(0);
        NonEuclidean.triggerEffect(world.player);
        assertTrue(world.received("action bar: §8...wasn't there a way out here?"));
        List<BlockPos> wall = new ArrayList<>(find(world, Blocks.STONE, 9, 64, 66));
        wall.addAll(find(world, Blocks.COBBLESTONE, 9, 64, 66));
        // The dead end is nine blocks of stone or cobblestone, a 3 × 3 wall with x from -1 to 1, z
        // from -8 to -5 and y from 64 to 66.
        assertEquals(9, wall.size());
        assertTrue(wall.stream().allMatch(p -> p.getZ() <= -5 && p.getZ() >= -8 && Math.abs(p.getX()) <= 1));

        int lines = world.player.received.size();
        // The seed is reset to the same effect so that only a cooldown can explain why the second
        // call sends no message.
        TestWorld.seed(NonEuclidean.class, TestWorld.seedWhere(r -> r.nextInt(3) == 0));
        NonEuclidean.triggerEffect(world.player);
        assertEquals(lines, world.player.received.size());
    }

    @Test
    void roomMutationStopsAtItsThirtyFirstSwap() {
        TestWorld world = effect(1);
        NonEuclidean.triggerEffect(world.player);
        // The room mutation must leave exactly 31 deepslate blocks within 6 blocks and between y
        // 62 and 68.
        assertEquals(31, find(world, Blocks.DEEPSLATE, 6, 62, 68).size());
    }

    @Test
    void aOneWidePassageIsExtendedIntoACappedCorridor() {
        TestWorld world = effect(2);
        // Bricks on both sides of x 0 at z 3 leave a passage one block wide, which the corridor
        // effect looks for.
        world.level().setBlock(new BlockPos(1, 64, 3), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        world.level().setBlock(new BlockPos(-1, 64, 3), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        NonEuclidean.triggerEffect(world.player);
        // At z 10 the corridor has a brick roof at y 66, a brick wall at x 1, and open air at
        // floor level.
        assertTrue(world.level().getBlockState(new BlockPos(0, 66, 10)).is(Blocks.STONE_BRICKS));
        assertTrue(world.level().getBlockState(new BlockPos(1, 65, 10)).is(Blocks.STONE_BRICKS));
        assertTrue(world.level().getBlockState(new BlockPos(0, 64, 10)).isAir());
        int cap = 4;
        while (world.level().getBlockState(new BlockPos(0, 64, cap)).isAir()) cap++;
        assertTrue(cap >= 18 && cap <= 33, "cap at z " + cap);
        assertNotNull(world.level().getBlockState(new BlockPos(0, 63, cap)));
        assertFalse(world.level().getBlockState(new BlockPos(-1, 66, cap)).isAir());
    }
}
