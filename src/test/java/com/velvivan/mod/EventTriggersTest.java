/*
 * Drives EventTriggers.triggerRandomEvent with seeded randomness so that a chosen scare kind
 * fires, then checks what it leaves behind. Each scenario pins the random source with
 * TestWorld.seedWhere, choosing a seed whose successive draws satisfy the predicate in the order
 * the trigger makes them. The first draw is the chance roll, below 0.06 at sanity 30 and below
 * 0.09 at sanity 9 or 4; after it come the kind index and any later sub-choices. Effects are read
 * from snapshots, counts of mod entities, block states, desktop files, and the packets and lines
 * the player receives.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.network.UltimateScarePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

class EventTriggersTest {

    /** Everything a scare can leave: lines, messages, level records, effects, entities, blocks, desktop files. */
    private static List<Object> traces(TestWorld world) {
        // Counts each position in a 21 by 13 by 21 box, 5733 in all, whose block differs from the
        // expected layout of stone below y 64 and air from 64 up; a chest placed in the box is
        // already counted in the snapshot taken before the scare.
        int changedBlocks = 0;
        for (int x = -10; x <= 10; x++) for (int y = 58; y <= 70; y++) for (int z = -10; z <= 10; z++) {
            if (!world.level().getBlockState(new BlockPos(x, y, z)).is(y < 64 ? Blocks.STONE : Blocks.AIR)) changedBlocks++;
        }
        // Seven values, so one more chat line, packet, level log entry, darkness or confusion
        // effect, entity within 64 blocks, changed block or desktop file makes the two lists
        // unequal.
        return List.of(world.player.received.size(), world.player.packets.size(), world.level().log.size(),
                world.player.hasEffect(MobEffects.DARKNESS) || world.player.hasEffect(MobEffects.CONFUSION),
                world.level().getEntities(null, world.player.getBoundingBox().inflate(64), e -> true).size(),
                changedBlocks, desktop(world).length);
    }

    /**
     * Expects a Desktop directory under the test home, because File.listFiles returns null for a
     * missing directory and length would then throw.
     */
    private static File[] desktop(TestWorld world) { return world.home.resolve("Desktop").toFile().listFiles(); }

    /**
     * Lists entities within 64 blocks, the player excluded, whose class lives in the mod's custom
     * entity package, so vanilla mobs are not counted.
     */
    private static List<Entity> modEntities(TestWorld world) {
        return world.level().getEntities(world.player, world.player.getBoundingBox().inflate(64),
                e -> e.getClass().getPackageName().equals("com.velvivan.mod.entity.custom"));
    }

    /** A seed for which the next call at the given sanity passes the chance roll and picks the kind. */
    private static void seedKind(int kind) {
        // The draws match the trigger's order: a float under 0.06, then an index out of 38 kinds.
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(r -> r.nextFloat() < 0.06f && r.nextInt(38) == kind));
    }

    @Test
    void belowFiftySanityEveryScareKindLeavesATrace() {
        // Covers all 38 values the nextInt(38) draw can give, each kind in a fresh world.
        for (int kind = 0; kind < 38; kind++) {
            TestWorld world = new TestWorld();
            // A chest and five diamonds give a scare that acts on a container or the inventory
            // something to change.
            world.level().setBlock(new BlockPos(3, 64, 3), Blocks.CHEST.defaultBlockState(), 3);
            world.player.getInventory().add(new ItemStack(Items.DIAMOND, 5));
            // Pins the sub-choices of NonEuclidean and AnomalousStructures to a draw of 0 so those
            // kinds act the same way on every run.
            TestWorld.seed(NonEuclidean.class, TestWorld.seedWhere(r -> r.nextInt(3) == 0));
            TestWorld.seed(AnomalousStructures.class, TestWorld.seedWhere(r -> r.nextInt(7) == 0));
            // Taken before the kind is seeded, then compared with a snapshot after one trigger at
            // sanity 30.
            List<Object> before = traces(world);
            seedKind(kind);
            EventTriggers.triggerRandomEvent(world.player, 30);
            assertNotEquals(before, traces(world), "scare kind " + kind + " left no trace");
        }
    }

    @Test
    void adaptiveSpawnsFollowRunningAndSpinning() {
        TestWorld world = new TestWorld();
        // After 120 ticks of sprinting, a trigger whose next draw from nextInt(3) is 0 must spawn
        // a stalker about 15 blocks further along Z than the player, within 1 block.
        world.player.setSprinting(true);
        world.tick(120);
        world.player.setSprinting(false);
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(r -> r.nextFloat() < 0.06f && r.nextInt(3) == 0));
        EventTriggers.triggerRandomEvent(world.player, 30);
        Entity stalker = modEntities(world).get(0);
        assertTrue(stalker instanceof StalkerEntity);
        assertEquals(15, stalker.getZ() - world.player.getZ(), 1.0);

        TestWorld spinning = new TestWorld();
        // Turns the player by 120 degrees every 20 ticks, five times, from 120 to 600 degrees of
        // yaw; a trigger whose draw from nextInt(4) is 0 then spawns a shadow about 2 blocks away.
        for (int i = 1; i <= 5; i++) {
            spinning.player.setYRot(i * 120);
            spinning.tick(20);
        }
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(r -> r.nextFloat() < 0.06f && r.nextInt(4) == 0));
        EventTriggers.triggerRandomEvent(spinning.player, 30);
        Entity shadow = modEntities(spinning).get(0);
        assertTrue(shadow instanceof ShadowEntity);
        assertEquals(2, shadow.distanceTo(spinning.player), 1.0);
    }

    @Test
    void spawnsStopAtTwoOfTheModsEntitiesNearby() {
        TestWorld world = new TestWorld();
        // A demon and a killer already stand within 64 blocks, so kind 6 must spawn nothing and
        // the count stays at 2.
        world.spawn(ParanoiaModEntities.DEMON.get(), 5, 64, 5);
        world.spawn(ParanoiaModEntities.KILLER.get(), -5, 64, 5);
        seedKind(6);
        EventTriggers.triggerRandomEvent(world.player, 30);
        assertEquals(2, modEntities(world).size());
    }

    @Test
    void theBlockGlitchSparesChestsAndLaterEditsAtItsSpot() throws Exception {
        TestWorld world = new TestWorld();
        BlockPos chest = new BlockPos(-3, 64, -3), edited = new BlockPos(1, 64, 1);
        world.level().setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlockEntity) world.level().getBlockEntity(chest)).setItem(0, new ItemStack(Items.DIAMOND));
        // Kind 15 followed by two draws of 4 out of 6 puts a skeleton skull at (1, 64, 1).
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(
                r -> r.nextFloat() < 0.06f && r.nextInt(38) == 15 && r.nextInt(6) == 4 && r.nextInt(6) == 4));
        EventTriggers.triggerRandomEvent(world.player, 30);
        assertTrue(world.level().getBlockState(edited).is(Blocks.SKELETON_SKULL));
        // Overwritten by hand to stand for a later edit at the glitched spot.
        world.level().setBlock(edited, Blocks.STONE.defaultBlockState(), 3);
        // A second kind 15 trigger, this time with draws of 0 and 0.
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(
                r -> r.nextFloat() < 0.06f && r.nextInt(38) == 15 && r.nextInt(6) == 0 && r.nextInt(6) == 0));
        EventTriggers.triggerRandomEvent(world.player, 30);
        // Waits 3.3 seconds of real time and then ticks once, so work the glitches leave for later
        // is due; the hand-placed stone and the chest's diamond must both be unchanged afterwards.
        Thread.sleep(3300);
        world.tick(1);
        assertTrue(world.level().getBlockState(edited).is(Blocks.STONE));
        assertTrue(((ChestBlockEntity) world.level().getBlockEntity(chest)).getItem(0).is(Items.DIAMOND));
    }

    @Test
    void atVeryLowSanityADesktopFileAFakeCrashAndTheUltimateScare() throws Exception {
        TestWorld world = new TestWorld();
        // At sanity 9 a roll under 0.09 and a nextInt(50) draw of 0 write exactly one desktop
        // file.
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(r -> r.nextFloat() < 0.09f && r.nextInt(50) == 0));
        EventTriggers.triggerRandomEvent(world.player, 9);
        assertEquals(1, desktop(world).length);

        // At sanity 4 a nonzero first draw skips the file and a nextInt(100) draw of 0 gives a
        // fake crash, seen as a disconnect line that begins like a NullPointerException.
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(r -> r.nextFloat() < 0.09f && r.nextInt(50) > 0 && r.nextInt(100) == 0));
        EventTriggers.triggerRandomEvent(world.player, 4);
        assertTrue(world.player.received.get(world.player.received.size() - 1).startsWith(
                "disconnect: Internal Exception: java.lang.NullPointerException"));

        // A fresh world, because the fake crash disconnected the first player.
        TestWorld last = new TestWorld();
        // Nonzero draws from 50 and 100 followed by 0 from 10000 reach the ultimate scare.
        TestWorld.seed(EventTriggers.class, TestWorld.seedWhere(
                r -> r.nextFloat() < 0.09f && r.nextInt(50) > 0 && r.nextInt(100) > 0 && r.nextInt(10000) == 0));
        EventTriggers.triggerRandomEvent(last.player, 4);
        assertTrue(last.player.packets.get(last.player.packets.size() - 1) instanceof UltimateScarePayload);
        assertTrue(last.received("action bar: §0§k...§r§4 It found you. §0§k..."));
        // Polls up to 40 times at 100 ms, about 4 seconds, for the client to stop running.
        for (int i = 0; i < 40 && Minecraft.getInstance().isRunning(); i++) Thread.sleep(100);
        assertFalse(Minecraft.getInstance().isRunning());
    }
}
