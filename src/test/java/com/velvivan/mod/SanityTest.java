/*
 * Tests of the sanity system, run in a TestWorld. Most tests start from underRoofAtNight, tick
 * time forward, and then read SanityManager's sanity and day count, the payloads sent to the
 * player, the player's dimension and effects, and received messages. The void tests depend on the
 * order in which things happen: sanity reaches zero, the player is moved to the void dimension,
 * and is later returned to the overworld. The first test reads the client config file that
 * constructing a TestWorld writes.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.SanitySyncPayload;
import com.velvivan.mod.world.dimension.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

class SanityTest {

    /**
     * The stone at y 66 sits directly above the head of a player standing at y 64, and day time
     * 18000 is midnight, so the player starts in darkness.
     */
    static TestWorld underRoofAtNight() {
        TestWorld world = new TestWorld();
        world.level().setBlock(new BlockPos(0, 66, 0), Blocks.STONE.defaultBlockState(), 3);
        world.level().setDayTime(18000);
        return world;
    }

    @Test
    void clientConfigFileHoldsTheVisualSection() throws Exception {
        // Only constructing the world matters here: it writes config/paranoia-client.toml relative
        // to the working directory.
        new TestWorld();
        String toml = Files.readString(Path.of("config", "paranoia-client.toml"));
        assertTrue(toml.contains("[visual]"), toml);
        for (String key : new String[] { "enableVHS", "enableFlickering", "glitchMode" }) {
            assertTrue(toml.contains(key + " = "), toml);
        }
        assertTrue(toml.contains("#EPILEPSY WARNING: Disable this if you have photosensitive epilepsy."), toml);
    }

    @Test
    void darknessDrainsSanityEachSecondKeepsFoodFullAndSyncsTheClient() {
        TestWorld world = underRoofAtNight();
        world.player.getFoodData().setFoodLevel(5);
        // One second in darkness drains 0.5 (100 to 99.5), refills food from 5 to 20, and ends
        // with a SanitySyncPayload carrying the new value as the last packet.
        world.tick(20);
        assertEquals(99.5f, SanityManager.getSanity(world.player), 1e-4);
        assertEquals(20, world.player.getFoodData().getFoodLevel());
        SanitySyncPayload sync = (SanitySyncPayload) world.player.packets.get(world.player.packets.size() - 1);
        assertEquals(99.5f, sync.sanity, 1e-4);
    }

    @Test
    void lightDaysAndMultiplierSetTheDrain() {
        TestWorld world = underRoofAtNight();
        // A torch in the next block cuts the one-second drain to 0.05 (100 to 99.95).
        world.level().setBlock(new BlockPos(1, 64, 0), Blocks.TORCH.defaultBlockState(), 3);
        world.tick(20);
        assertEquals(99.95f, SanityManager.getSanity(world.player), 1e-4);

        world.level().setBlock(new BlockPos(1, 64, 0), Blocks.AIR.defaultBlockState(), 3);
        // Setting tickCount to 23999 makes the next tick land on 24000, one full day; that tick
        // both drains and raises days survived to 1.
        world.player.tickCount = 23999;
        world.tick(1);
        assertEquals(1, SanityManager.getDaysSurvived(world.player));
        // With the torch gone, that step removes 0.5 (99.95 to 99.45); the step at 48000 removes
        // 0.75 (99.45 to 98.7), so the drain grows with days survived.
        assertEquals(99.45f, SanityManager.getSanity(world.player), 1e-4);
        world.player.tickCount = 47999;
        world.tick(1);
        assertEquals(2, SanityManager.getDaysSurvived(world.player));
        assertEquals(98.7f, SanityManager.getSanity(world.player), 1e-4);
    }

    @Test
    void sanityZeroSendsThePlayerToTheVoidAndFallingBringsThemBack() {
        TestWorld world = underRoofAtNight();
        // Starting from 0.2, one second's 0.5 drain takes sanity to zero, which must move the
        // player, and the client's level too, into the void dimension.
        SanityManager.setSanity(world.player, 0.2f);
        world.tick(20);
        assertEquals(ModDimensions.VOID_LEVEL_KEY, world.player.level().dimension());
        assertTrue(world.received("action bar: §4You wanted me to appear."));
        assertEquals(ModDimensions.VOID_LEVEL_KEY, net.minecraft.client.Minecraft.getInstance().level.dimension());

        // The void has no floor at the spawn point, so the player falls; within 100 ticks the fall
        // must return them to x 0.5, y 64 in the overworld with sanity 25, a jumpscare and
        // darkness.
        for (int i = 0; i < 100 && world.player.level().dimension() != net.minecraft.world.level.Level.OVERWORLD; i++) world.tick(1);
        assertEquals(net.minecraft.world.level.Level.OVERWORLD, world.player.level().dimension());
        assertEquals(0.5, world.player.getX(), 1e-9);
        assertEquals(64, world.player.getY(), 1e-9);
        assertEquals(25f, SanityManager.getSanity(world.player), 1e-4);
        assertTrue(world.player.packets.get(world.player.packets.size() - 1) instanceof JumpscarePayload);
        assertTrue(world.player.hasEffect(MobEffects.DARKNESS));
        assertTrue(world.received("action bar: §4Something grabbed you and pulled you back."));
    }

    @Test
    void thirtySecondsInTheVoidReturnWithThirtySanity() {
        TestWorld world = underRoofAtNight();
        SanityManager.setSanity(world.player, 0);
        world.tick(20);
        // A stone block at y 9 gives the player something to stand on, so the fall return cannot
        // fire and only the time limit can bring them back.
        world.server.getLevel(ModDimensions.VOID_LEVEL_KEY).setBlock(new BlockPos(0, 9, 0), Blocks.STONE.defaultBlockState(), 3);
        // 599 more ticks keep the player in the void and the 600th (30 seconds after arrival)
        // returns them with sanity 30.
        world.tick(599);
        assertEquals(ModDimensions.VOID_LEVEL_KEY, world.player.level().dimension());
        world.tick(1);
        assertEquals(net.minecraft.world.level.Level.OVERWORLD, world.player.level().dimension());
        assertEquals(30f, SanityManager.getSanity(world.player), 1e-4);
        assertTrue(world.received("action bar: §8...you wake up. Something followed you back."));
    }
}
