/*
 * Spawns single mod entities near the test player in a fresh TestWorld and advances ticks to check
 * each one's timed behaviour. The checks use what can be observed: position, visibility, removal,
 * player health and sanity, chat lines, and the level's log of sounds, weather, particles and
 * explosions. Jumpscares are counted from the JumpscarePayload packets sent to the player. Tick
 * counts add up within a test, so each assertion holds at the sum of the ticks called before it.
 * The player faces +Z, so spawns at positive Z are in view and spawns at negative Z are behind.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.custom.AngelEntity;
import com.velvivan.mod.entity.custom.CinematicEntity;
import com.velvivan.mod.entity.custom.CrawlerEntity;
import com.velvivan.mod.entity.custom.PhaseEntity;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.SpectatorEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.entity.custom.WatcherEntity;
import com.velvivan.mod.network.JumpscarePayload;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Pose;

/** Each of the mod's entities with behaviour of its own, driven by its tick. */
class EntitiesTest {

    /**
     * Counts only JumpscarePayload packets among everything sent to the player, so other packet
     * kinds do not change the totals.
     */
    private static long jumpscares(TestWorld world) {
        return world.player.packets.stream().filter(p -> p instanceof JumpscarePayload).count();
    }

    @Test
    void aWatchedStalkerTeleportsAwayAndOneCloseBehindJumpscaresThenVanishes() {
        TestWorld world = new TestWorld();
        // Spawned 8 blocks ahead on Z, inside the player's view.
        StalkerEntity watched = world.spawn(ParanoiaModEntities.STALKER.get(), 0.5, 64, 8.5);
        // For 14 ticks the watched stalker keeps its Z exactly; the 15th tick moves it at least
        // 9.5 blocks away and more than 9.5 behind on Z, with a giggle at volume 1.0.
        world.tick(14);
        assertEquals(8.5, watched.getZ(), 1e-9);
        world.tick(1);
        assertTrue(watched.distanceTo(world.player) >= 9.5);
        assertTrue(watched.getZ() < world.player.getZ() - 9.5, "behind the player, who faces +Z");
        assertTrue(world.level().log.contains("sound paranoia:creepy_giggle 1.0"));
        // Discarded so the first stalker cannot add a jumpscare to the count checked next.
        watched.discard();

        // Placed just behind the player, close enough that one tick gives exactly one jumpscare
        // and makes it invisible; it is removed within 10 more ticks.
        StalkerEntity behind = world.spawn(ParanoiaModEntities.STALKER.get(), 0.5, 64, -1.5);
        world.tick(1);
        assertEquals(1, jumpscares(world));
        assertTrue(behind.isInvisible());
        world.tick(10);
        assertTrue(behind.isRemoved());
    }

    @Test
    void aCrawlerIsInvisibleFarAwayAndStrikesOnceWhenClose() {
        TestWorld world = new TestWorld();
        // The far crawler at Z 20.5 only turns invisible, while the near one at Z -1 strikes in
        // the first tick: it is removed, health drops to 14, one jumpscare is sent and a roar is
        // logged at volume 0.3.
        CrawlerEntity far = world.spawn(ParanoiaModEntities.CRAWLER.get(), 0.5, 64, 20.5);
        CrawlerEntity near = world.spawn(ParanoiaModEntities.CRAWLER.get(), 0.5, 64, -1);
        world.tick(1);
        assertTrue(far.isInvisible());
        assertTrue(near.isRemoved());
        assertEquals(14f, world.player.getHealth(), 1e-4);
        assertEquals(1, jumpscares(world));
        assertTrue(world.level().log.contains("sound minecraft:entity.warden.roar 0.3"));
    }

    @Test
    void aWatcherDrainsSanityByDistanceForItsLifetime() {
        TestWorld world = new TestWorld();
        // One tick at 5 blocks drains exactly 1 sanity, 100 to 99; the watcher is still there
        // after 199 ticks and gone on the 200th, so its lifetime is 200 ticks.
        WatcherEntity watcher = world.spawn(ParanoiaModEntities.WATCHER.get(), 0.5, 64, 5.5);
        world.tick(1);
        assertEquals(99f, SanityManager.getSanity(world.player), 1e-3);
        world.tick(198);
        assertFalse(watcher.isRemoved());
        world.tick(1);
        assertTrue(watcher.isRemoved());
    }

    @Test
    void aSeenShadowJumpsBehindThePlayerThenCreepsCloseAndScreams() {
        TestWorld world = new TestWorld();
        ShadowEntity shadow = world.spawn(ParanoiaModEntities.SHADOW.get(), 0.5, 64, 10.5);
        world.tick(1);
        // Spawned in view at Z 10.5, after a single tick it has teleported behind the player to Z
        // -5.5 with an enderman teleport sound.
        assertEquals(-5.5, shadow.getZ(), 1e-6);
        assertTrue(world.level().log.contains("sound minecraft:entity.enderman.teleport 0.5"));
        // Still present after 341 ticks and removed by tick 401, leaving a ghast scream in the
        // log.
        world.tick(340);
        assertFalse(shadow.isRemoved());
        world.tick(60);
        assertTrue(shadow.isRemoved());
        assertTrue(world.level().log.contains("sound minecraft:entity.ghast.scream 0.3"));
        // Expected sanity is 100 - 20 * 0.05 - 15, which is 84.
        assertEquals(100f - 20 * 0.05f - 15f, SanityManager.getSanity(world.player), 1e-3);
    }

    @Test
    void aSpectatorCrouchesUntilLookedAtThenFleesAndVanishes() {
        TestWorld world = new TestWorld();
        // One spawns 10 blocks to the side, outside the +Z view, and crouches; the one 12 blocks
        // straight ahead is looked at, so by tick 11 it has moved past Z 14.5, away from the
        // player, and by tick 41 it is removed while the side one stays.
        SpectatorEntity aside = world.spawn(ParanoiaModEntities.SPECTATOR.get(), 10.5, 64, 0.5);
        SpectatorEntity ahead = world.spawn(ParanoiaModEntities.SPECTATOR.get(), 0.5, 64, 12.5);
        world.tick(1);
        assertEquals(Pose.CROUCHING, aside.getPose());
        world.tick(10);
        assertTrue(ahead.getZ() > 14.5);
        world.tick(30);
        assertTrue(ahead.isRemoved());
        assertFalse(aside.isRemoved());
    }

    @Test
    void aPhaseScaresTwiceWithDarknessThenVanishes() {
        TestWorld world = new TestWorld();
        // At 2 blocks the first tick brings one jumpscare, darkness and a ghast scream; a second
        // jumpscare comes by tick 6, and the phase lasts through tick 15 and is removed on tick
        // 16.
        PhaseEntity phase = world.spawn(ParanoiaModEntities.PHASE.get(), 0.5, 64, 2.5);
        world.tick(1);
        assertEquals(1, jumpscares(world));
        assertTrue(world.player.hasEffect(MobEffects.DARKNESS));
        assertTrue(world.level().log.contains("sound minecraft:entity.ghast.scream 0.3"));
        world.tick(5);
        assertEquals(2, jumpscares(world));
        world.tick(9);
        assertFalse(phase.isRemoved());
        world.tick(1);
        assertTrue(phase.isRemoved());
    }

    @Test
    void enklJoinsTalksAndLeavesTheGame() {
        TestWorld world = new TestWorld();
        // After 100 ticks the join line has been sent and the newest line is a chat message from
        // ENKL; by tick 1800 the leave line has been sent too.
        world.spawn(ParanoiaModEntities.ENKL.get(), 3, 64, 3);
        world.tick(100);
        assertTrue(world.received("chat: §eENKL joined the game"));
        assertTrue(world.player.received.get(world.player.received.size() - 1).startsWith("chat: §7<ENKL> "));
        world.tick(1700);
        assertTrue(world.received("chat: §eENKL left the game"));
    }

    @Test
    void theCinematicWalksUpWaitsStormsAndRisesWithTheAngelUntilItExplodes() {
        TestWorld world = new TestWorld();
        // Walks from 12 blocks out to within 4 by tick 40 in animation state 1; by tick 260 it is
        // in state 4 with one angel, lightning, a thunderstorm and flame particles; by tick 360 it
        // has exploded at power 4.0 with NONE interaction and the weather is clear.
        CinematicEntity cinematic = world.spawn(ParanoiaModEntities.CINEMATIC.get(), 0.5, 64, 12.5);
        world.tick(40);
        assertEquals(1, cinematic.getAnimationState());
        assertTrue(cinematic.distanceTo(world.player) <= 4.0);
        world.tick(220);
        assertEquals(4, cinematic.getAnimationState());
        assertEquals(1, world.level().getEntitiesOfClass(AngelEntity.class, world.player.getBoundingBox().inflate(40)).size());
        assertFalse(world.level().getEntitiesOfClass(LightningBolt.class, world.player.getBoundingBox().inflate(40)).isEmpty());
        assertTrue(world.level().log.contains("weather raining=true thundering=true"));
        assertTrue(world.level().log.stream().anyMatch(l -> l.startsWith("particle flame")));
        world.tick(100);
        assertTrue(cinematic.isRemoved());
        // The angel is searched within 40 blocks earlier but within 200 here, so an angel that has
        // only risen out of the small box still counts as present.
        assertTrue(world.level().getEntitiesOfClass(AngelEntity.class, world.player.getBoundingBox().inflate(200)).isEmpty());
        assertTrue(world.level().log.contains("explosion 4.0 NONE"));
        assertTrue(world.level().log.contains("weather raining=false thundering=false"));
    }
}
