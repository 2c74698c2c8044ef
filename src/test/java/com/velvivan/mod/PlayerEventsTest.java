/*
 * Integration tests that run the player-facing mod systems inside a TestWorld and check what each
 * player action leads to. Each test builds its own TestWorld, changes the player's state
 * (sprinting, rotation, position, sanity, damage), advances time with tick, then checks four kinds
 * of output. These are BehaviorTracker flags, the transcript that LoreManager writes under the
 * world's home folder, block states and the level log, and the lines recorded in the player's
 * received list. Minecraft runs 20 ticks a second, so tick(20) is one second and tick(1200) is one
 * minute.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.entity.custom.ShadowEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

/** Behaviour tracking, sleep, permadeath and world cleanup: what the player does drives these. */
class PlayerEventsTest {

    @Test
    void runningAndSpinningAreTrackedAndLogged() throws Exception {
        TestWorld world = new TestWorld();
        // The flag must still be false after 100 ticks of sprinting and true after 120, so it is
        // raised somewhere past five seconds of continuous sprinting.
        world.player.setSprinting(true);
        world.tick(100);
        assertFalse(BehaviorTracker.getBehavior(world.player).isRunningAway);
        world.tick(20);
        assertTrue(BehaviorTracker.getBehavior(world.player).isRunningAway);
        world.player.setSprinting(false);
        // Each pass turns the yaw by another 120 degrees (120, 240, 360, 480) and gives it one
        // second; paranoia must stay unset before every turn and appear only after the fourth.
        for (int i = 1; i <= 4; i++) {
            assertFalse(BehaviorTracker.getBehavior(world.player).isParanoid);
            world.player.setYRot(i * 120);
            world.tick(20);
        }
        assertTrue(BehaviorTracker.getBehavior(world.player).isParanoid);
        // Writing the transcript is a separate call, so only behaviour tracked up to this point
        // can appear in Desktop/your_last_actions.txt; each entry follows a closing bracket, which
        // is why the checks start with "] ".
        LoreManager.generateActionTranscript(world.player);
        String transcript = Files.readString(world.home.resolve("Desktop/your_last_actions.txt"));
        assertTrue(transcript.contains("] Subject sprinting at (0, 0)"), transcript);
        assertTrue(transcript.contains("] Subject is spinning around frantically"), transcript);
    }

    @Test
    void sixtySecondsOfStillnessBringAShadowThreeBlocksAhead() {
        TestWorld world = new TestWorld();
        // 1199 ticks of standing still must not spawn anything within 50 blocks of the player's
        // box, and the 1200th tick (exactly 60 seconds) must spawn one shadow.
        world.tick(1199);
        assertTrue(world.level().getEntitiesOfClass(ShadowEntity.class, world.player.getBoundingBox().inflate(50)).isEmpty());
        world.tick(1);
        List<ShadowEntity> shadows = world.level().getEntitiesOfClass(ShadowEntity.class, world.player.getBoundingBox().inflate(50));
        assertEquals(1, shadows.size());
        // The player stands at block centre x 0.5, z 0.5, so a shadow three blocks ahead along +z
        // sits at x 0.5, z 3.5.
        assertEquals(0.5, shadows.get(0).getX(), 1e-6);
        assertEquals(3.5, shadows.get(0).getZ(), 1e-6);
    }

    @Test
    void campingAtLowSanityBreaksTheDoorsAroundTheHidingSpot() throws Exception {
        TestWorld world = new TestWorld();
        // The door is three blocks from the player on both x and z; setBlock flag 3 updates
        // neighbours and clients as in vanilla.
        BlockPos door = new BlockPos(3, 64, 3);
        world.level().setBlock(door, Blocks.OAK_DOOR.defaultBlockState(), 3);
        // 2440 ticks is 122 seconds without moving, which is enough to raise the camping flag.
        world.tick(2440);
        assertTrue(BehaviorTracker.getBehavior(world.player).isCamping);
        LoreManager.generateActionTranscript(world.player);
        String transcript = Files.readString(world.home.resolve("Desktop/your_last_actions.txt"));
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the
        // matches; the camping entry must appear exactly once, not once per check.
        assertEquals(1, transcript.split("Subject is camping/hiding at \\(0, 64, 0\\)", -1).length - 1, transcript);
        // At the default sanity, camping alone leaves the door standing.
        assertTrue(world.level().getBlockState(door).is(Blocks.OAK_DOOR));
        // Once sanity is lowered to 35, a single further second must break the door and log the
        // zombie door-breaking sound at volume 0.8.
        SanityManager.setSanity(world.player, 35);
        TestWorld.quietScares();
        world.tick(20);
        assertTrue(world.level().getBlockState(door).isAir());
        assertTrue(world.level().log.contains("sound minecraft:entity.zombie.break_wooden_door 0.8"));

        TestWorld walking = new TestWorld();
        // Moving four blocks every second for 125 seconds (2500 ticks, longer than the 2440 above)
        // must never count as camping.
        for (int i = 1; i <= 125; i++) {
            walking.player.setPos(0.5 + 4 * i, 64, 0.5);
            walking.tick(20);
        }
        assertFalse(BehaviorTracker.getBehavior(walking.player).isCamping);
    }

    @Test
    void sleepIsPunishedAfterThreeAttemptsOrAtLowSanity() {
        TestWorld world = new TestWorld();
        BlockPos bed = new BlockPos(1, 64, 0);
        // The bed is next to the player; the first three attempts must succeed with an empty
        // result, and the fourth is refused.
        for (int i = 0; i < 3; i++) assertEquals(Optional.empty(), world.player.startSleepInBed(bed));
        assertEquals(Optional.of(Player.BedSleepingProblem.OTHER_PROBLEM), world.player.startSleepInBed(bed));
        // The refusal message is picked from these four lines, so the check only asks that the
        // last received line is one of them.
        assertTrue(List.of("action bar: §cYou cannot rest now. They are watching.", "action bar: §cSleep is not an escape.",
                "action bar: §cWake up.", "action bar: §cYou are not alone in the dark.")
                .contains(world.player.received.get(world.player.received.size() - 1)));

        TestWorld tired = new TestWorld();
        // Sanity 29 is low enough that even the first attempt is refused.
        SanityManager.setSanity(tired.player, 29);
        assertEquals(Optional.of(Player.BedSleepingProblem.OTHER_PROBLEM), tired.player.startSleepInBed(bed));
    }

    @Test
    void loginWarnsAndASinglePlayerDeathErasesTheWorld() throws Exception {
        TestWorld world = new TestWorld();
        // The two warning lines are already received once the TestWorld has finished construction,
        // so login alone sends them.
        assertTrue(world.received("chat: ⚠ WARNING: THIS IS A ONE-TIME RECORDING."));
        assertTrue(world.received("chat:    IF YOU DIE, THE TAPE WILL BE ERASED FOREVER."));
        Path save = world.dir.resolve("world");
        // A region file is written so the save folder holds real content when the deletion runs.
        Files.writeString(Files.createDirectories(save.resolve("region")).resolve("r.0.0.mca"), "chunks");
        // 100 magic damage is enough to kill a player with the default 20 health.
        world.player.hurt(world.player.damageSources().magic(), 100);
        assertTrue(world.received("disconnect: THE TAPE HAS BEEN CORRUPTED.\nTHERE IS NOTHING LEFT."));
        assertTrue(world.server.getPlayerList().getPlayers().isEmpty());
        // The save is removed off the test thread, so this loop polls for up to 40 × 100 ms = 4
        // seconds before the check.
        for (int i = 0; i < 40 && Files.exists(save); i++) Thread.sleep(100);
        assertFalse(Files.exists(save));
        assertFalse(world.server.isRunning());

        // With TestWorld(false), the same fatal damage and one tick must leave the save folder in
        // place and the server running.
        TestWorld dedicated = new TestWorld(false);
        dedicated.player.hurt(dedicated.player.damageSources().magic(), 100);
        dedicated.tick(1);
        assertTrue(Files.exists(dedicated.dir.resolve("world")));
        assertTrue(dedicated.server.isRunning());
    }

    @Test
    void unloadingRemovesDontOpenAndWorldDeleteClearsOnlyTheModsData() throws Exception {
        TestWorld world = new TestWorld();
        LoreManager.generateCreepyFile(world.player);
        Path dontOpen = world.home.resolve("Desktop/dont_open.txt");
        assertTrue(Files.exists(dontOpen));
        // Halting the server, the unload path, must delete the dont_open.txt file that
        // generateCreepyFile created.
        world.server.halt(false);
        assertFalse(Files.exists(dontOpen));

        Path save = world.dir.resolve("world");
        Files.writeString(Files.createDirectories(save.resolve("dimensions/paranoia/the_void/region")).resolve("r.0.0.mca"), "void");
        Files.writeString(Files.createDirectories(save.resolve("data")).resolve("paranoia_sanity.dat"), "sanity");
        Files.writeString(save.resolve("data/raids.dat"), "raids");
        // onWorldDelete must remove only the mod's data (its void dimension folder and
        // paranoia_sanity.dat) and leave vanilla files such as raids.dat.
        WorldDeletionHandler.onWorldDelete(save.toFile());
        assertFalse(Files.exists(save.resolve("dimensions/paranoia/the_void")));
        assertFalse(Files.exists(save.resolve("data/paranoia_sanity.dat")));
        assertTrue(Files.exists(save.resolve("data/raids.dat")));
    }
}
