/*
 * Drives the mod's world events, mob filtering, ENKL's chat replies, animal mimics and inventory
 * corruption through real server ticks. Each test builds a TestWorld, sets the player's sanity
 * through SanityManager, and fixes random outcomes by reseeding the private Random of the mod
 * class that rolls for them, using the first seed whose draws match. It then ticks the server and
 * reads the effects back from static flags on WorldDirector and DarknessHandler, the player's
 * packets and received lines, the level's sound log and the inventory. Those static fields outlive
 * a single world in the JVM, so tests that rely on them reset or reseed them first.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.client.DarknessHandler;
import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.network.WorldEventPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** World events, mob removal, ENKL's chat, creepy animals and inventory horror. */
class WorldEventsTest {

    /**
     * The static event timer is reset before the world exists because it carries over from earlier
     * tests in the same JVM. The seed makes WorldDirector's first two draws nextInt(300) = 0 and
     * nextInt(4) = event; in the tests below, 0 gives heavy fog, 1 the rapture and 3 blood fog.
     */
    private static TestWorld lowSanityWorld(int event) {
        WorldDirector.eventTimer = 0;
        TestWorld world = new TestWorld();
        SanityManager.setSanity(world.player, 39);
        // Seeding comes last, so any draws made while the world is built or sanity is set cannot
        // use up the chosen sequence.
        TestWorld.seed(WorldDirector.class, TestWorld.seedWhere(r -> r.nextInt(300) == 0 && r.nextInt(4) == event));
        return world;
    }

    private static WorldEventPayload lastWorldEvent(TestWorld world) {
        // Takes the newest WorldEventPayload the player was sent; if none was sent, get(-1) throws
        // IndexOutOfBoundsException.
        List<Object> sent = world.player.packets.stream().filter(p -> p instanceof WorldEventPayload).toList();
        return (WorldEventPayload) sent.get(sent.size() - 1);
    }

    @Test
    void heavyFogReachesTheClientAndClearsAfterItsTimer() {
        TestWorld world = lowSanityWorld(0);
        world.tick(100);
        assertTrue(WorldDirector.isHeavyFogActive);
        assertTrue(DarknessHandler.isHeavyFogActive);
        assertTrue(lastWorldEvent(world).heavyFog);
        // With sanity back at 100, the fog must still hold at world tick 2499 (100 + 2399) and be
        // gone at tick 2500.
        SanityManager.setSanity(world.player, 100);
        world.tick(2399);
        assertTrue(DarknessHandler.isHeavyFogActive);
        world.tick(1);
        assertFalse(WorldDirector.isHeavyFogActive);
        assertFalse(DarknessHandler.isHeavyFogActive);
    }

    @Test
    void bloodFogReachesTheClientAndClearsAfterItsTimer() {
        TestWorld world = lowSanityWorld(3);
        world.tick(100);
        assertTrue(DarknessHandler.isBloodFogActive);
        assertTrue(lastWorldEvent(world).bloodFog);
        // Only the blood-fog flag may be on; heavy fog and red moon must stay off.
        assertFalse(DarknessHandler.isHeavyFogActive || DarknessHandler.isRedMoonActive);
        SanityManager.setSanity(world.player, 100);
        world.tick(3600);
        assertFalse(DarknessHandler.isBloodFogActive);
        // The newest payload must also carry bloodFog false, so the end of the fog is sent to the
        // client as well.
        assertFalse(lastWorldEvent(world).bloodFog);
    }

    @Test
    void theRaptureRemovesTheMonstersAndSaysItIsQuiet() {
        TestWorld world = lowSanityWorld(1);
        // Both monsters lie inside the 100-block box checked below, one 10 and one 40 blocks out
        // along x, while the cow, tagged not_mimic, must survive.
        world.spawn(ParanoiaModEntities.DEMON.get(), 10, 64, 10);
        world.spawn(ParanoiaModEntities.KILLER.get(), -40, 64, 10);
        Cow cow = world.cow(5, 5, false);
        world.tick(100);
        assertTrue(world.level().getEntitiesOfClass(Monster.class, world.player.getBoundingBox().inflate(100)).isEmpty());
        assertFalse(cow.isRemoved());
        assertTrue(world.received("chat: §8It is quiet now."));
        assertEquals(0, WorldDirector.eventTimer);
    }

    @Test
    void vanillaMonstersNeverJoinWhileTheModsOwnJoinAndLive() {
        TestWorld world = new TestWorld();
        // A vanilla monster is refused by addFreshEntity and a cow is accepted, so the filter is
        // not rejecting every entity.
        assertFalse(world.level().addFreshEntity(EntityType.WITHER.create(world.level())));
        assertTrue(world.level().addFreshEntity(EntityType.COW.create(world.level())));
        // x += 40 runs before each use, so mod entities stand at x = 60, 100, 140 and so on along
        // z = 200, all inside the 1000-block box below.
        int x = 20;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).getNamespace().equals("paranoia")) continue;
            Entity entity = type.create(world.level());
            entity.setPos(x += 40, 64, 200);
            assertTrue(world.level().addFreshEntity(entity), type.toString());
        }
        world.tick(40);
        // 18 counts Monster instances still present after 40 ticks, so it must change when a mod
        // monster type is added or removed.
        assertEquals(18, world.level().getEntitiesOfClass(Monster.class, world.player.getBoundingBox().inflate(1000)).size());
    }

    @Test
    void enklAnswersChatTwoToFiveSecondsLater() throws Exception {
        TestWorld world = new TestWorld();
        world.spawn(ParanoiaModEntities.ENKL.get(), 3, 64, 3);
        world.tick(1);
        assertTrue(world.received("chat: §eENKL joined the game"));
        world.player.connection.handleChat("hello there");
        assertTrue(world.received("chat: <Tester> hello there"));
        // The reply is timed in wall-clock seconds, not ticks; each pass ticks once and sleeps 20
        // ms, and the loop gives up after 7 s so a missing reply fails instead of hanging.
        long start = System.nanoTime();
        String reply = "chat: §7<ENKL> I've been here longer than you.";
        while (!world.received(reply) && System.nanoTime() - start < 7_000_000_000L) {
            world.tick(1);
            Thread.sleep(20);
        }
        double seconds = (System.nanoTime() - start) / 1e9;
        assertTrue(world.received(reply));
        // Accepts 2 to just under 6 s, one second of slack above the five in the test's name.
        assertTrue(seconds >= 2 && seconds < 6, "replied after " + seconds + " s");
    }

    @Test
    void animalsAreTaggedOnJoinAndMimicsDistortTheirSounds() {
        TestWorld world = new TestWorld();
        List<Cow> cows = new java.util.ArrayList<>();
        // 200 cows on a 10 by 20 grid, x 30 to 39 and z 30 to 49, one per block.
        for (int i = 0; i < 200; i++) cows.add(world.spawn(EntityType.COW, 30 + i % 10, 64, 30 + i / 10));
        long mimics = cows.stream().filter(c -> c.getTags().contains("paranoia:mimic")).count();
        // The two tag counts must add up to 200, and mimics must number 5 to 44, that is 2.5% to
        // 22% of the herd.
        assertEquals(200, mimics + cows.stream().filter(c -> c.getTags().contains("paranoia:not_mimic")).count());
        assertTrue(mimics > 4 && mimics < 45, mimics + " mimics");

        Cow plain = cows.stream().filter(c -> c.getTags().contains("paranoia:not_mimic")).findFirst().orElseThrow();
        plain.playSound(SoundEvents.COW_AMBIENT, 1.0F, 1.0F);
        // A plain cow's sound is logged unchanged, ending in 1.0.
        assertEquals("sound minecraft:entity.cow.ambient 1.0", world.level().log.get(world.level().log.size() - 1));
        Cow mimic = cows.stream().filter(c -> c.getTags().contains("paranoia:mimic")).findFirst().orElseThrow();
        mimic.playSound(SoundEvents.COW_AMBIENT, 1.0F, 1.0F);
        String played = world.level().log.get(world.level().log.size() - 1);
        // The number after the last space of the mimic's logged sound must drop to 0.7 or lower.
        assertTrue(Float.parseFloat(played.substring(played.lastIndexOf(' ') + 1)) <= 0.7F, played);
    }

    @Test
    void aMimicChasesAndHurtsANearbyPlayer() {
        TestWorld world = new TestWorld();
        // Joins already tagged as a mimic, six blocks east of the player at (0.5, 64, 0.5).
        world.cow(6.5, 0.5, true);
        world.tick(20);
        // Expects exactly 16 health after 20 ticks, within 1e-4, and a jumpscare sound logged with
        // a value starting "0.".
        assertEquals(16.0F, world.player.getHealth(), 1e-4);
        assertTrue(world.level().log.stream().anyMatch(l -> l.startsWith("sound paranoia:jumpscare 0.")));
    }

    @Test
    void lowSanityTurnsNearbyAnimalsIntoMimics() {
        TestWorld world = new TestWorld();
        Cow cow = world.cow(10.5, 0.5, false);
        SanityManager.setSanity(world.player, 10);
        TestWorld.quietScares();
        // Fixes CreepyAnimals' draws to nextInt(3) = 0 and nextFloat() < 0.25; nextInt(1) is
        // always 0 but still takes a draw, which keeps the float third in line.
        TestWorld.seed(CreepyAnimals.class, TestWorld.seedWhere(r -> r.nextInt(3) == 0 && r.nextInt(1) == 0 && r.nextFloat() < 0.25F));
        world.tick(60);
        assertTrue(cow.getTags().contains("paranoia:mimic"));
        assertTrue(world.level().log.contains("sound minecraft:entity.enderman.scream 0.3"));
    }

    @Test
    void valuableOreBrokenAtLowSanityCorruptsAValuableStackTenSecondsLater() {
        TestWorld world = new TestWorld();
        world.player.getInventory().add(new ItemStack(Items.DIAMOND, 12));
        SanityManager.setSanity(world.player, 34);
        TestWorld.quietScares();
        // Fixes InventoryHorror's first draw, nextInt(100), below 40.
        TestWorld.seed(InventoryHorror.class, TestWorld.seedWhere(r -> r.nextInt(100) < 40));
        BlockPos ore = new BlockPos(2, 63, 0);
        world.level().setBlock(ore, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        world.player.gameMode.destroyBlock(ore);
        // At tick 180 slot 0 still holds diamonds; by tick 220 it holds another item with the same
        // count of 12, bracketing the ten seconds (200 ticks at 20 per second) in the name.
        world.tick(180);
        assertTrue(world.player.getInventory().getItem(0).is(Items.DIAMOND));
        world.tick(40);
        ItemStack corrupted = world.player.getInventory().getItem(0);
        assertNotEquals(Items.DIAMOND, corrupted.getItem());
        assertEquals(12, corrupted.getCount());
        assertTrue(world.player.received.stream().anyMatch(l -> l.startsWith("chat: §8")));

        // The same seed and ore at sanity 35 must change nothing after 220 ticks, which pins the
        // threshold between 34 and 35.
        TestWorld calm = new TestWorld();
        calm.player.getInventory().add(new ItemStack(Items.DIAMOND, 12));
        SanityManager.setSanity(calm.player, 35);
        TestWorld.seed(InventoryHorror.class, TestWorld.seedWhere(r -> r.nextInt(100) < 40));
        calm.level().setBlock(ore, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        calm.player.gameMode.destroyBlock(ore);
        calm.tick(220);
        assertTrue(calm.player.getInventory().getItem(0).is(Items.DIAMOND));
    }

    @Test
    void distortionCorruptsAtOnceAndShufflesBelowTwentyFive() {
        TestWorld world = new TestWorld();
        world.player.getInventory().add(new ItemStack(Items.EMERALD, 3));
        SanityManager.setSanity(world.player, 20);
        // Called directly at sanity 20 with no ticks; the emeralds must be gone at once and the
        // action-bar line already sent.
        InventoryHorror.triggerDistortion(world.player);
        assertFalse(world.player.getInventory().contains(new ItemStack(Items.EMERALD)));
        assertTrue(world.received("action bar: §8Something shifted in your bag..."));
    }
}
