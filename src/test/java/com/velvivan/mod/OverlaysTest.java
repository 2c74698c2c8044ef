/*
 * Renders client frames against a TestWorld and inspects the captured output: pixel colours of the
 * window image, fog end and colour, the GUI calls in frameGui and the render types in
 * frameRenderTypes. DarknessHandler's fog flags and the config values are static, so the tests set
 * them back after use. clientWorld brings each test to a settled state before any check.
 */
package com.velvivan.mod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.velvivan.mod.client.DarknessHandler;
import com.velvivan.mod.client.JumpscareOverlay;
import com.velvivan.mod.client.UICorruptionOverlay;
import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.item.ParanoiaModItems;
import com.velvivan.mod.network.JumpscarePayload;
import com.velvivan.mod.network.ParanoiaNetworking;
import com.velvivan.mod.network.SanitySyncPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;

/** The client's overlays, fog and glitched mimics, seen in rendered frames. */
class OverlaysTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    /** A world whose client has had a sanity sync of 100 and no pending blackout or jumpscare. */
    private TestWorld clientWorld() {
        // Twenty ticks give the client its sanity sync of 100; the static fog flags are then
        // cleared, and frames are rendered at least 100 times and on until any jumpscare has
        // ended.
        TestWorld world = new TestWorld();
        world.tick(20);
        DarknessHandler.isHeavyFogActive = DarknessHandler.isRedMoonActive = DarknessHandler.isBloodFogActive = false;
        for (int frame = 0; frame < 100 || JumpscareOverlay.isActive(); frame++) minecraft.renderFrame();
        return world;
    }

    private int brightness() {
        // Samples pixel (213, 120) and takes its brightest channel, 0 to 255, so light of any tint
        // counts.
        int rgb = minecraft.getWindow().getImage().getRGB(213, 120);
        return Math.max((rgb >> 16) & 0xFF, Math.max((rgb >> 8) & 0xFF, rgb & 0xFF));
    }

    private void frames(int count) { for (int i = 0; i < count; i++) minecraft.renderFrame(); }

    @Test
    void darknessAndFogFollowTheNightTheLightAndTheWorldEvents() {
        TestWorld world = clientWorld();
        // Gamma set to 1.0 is back at 0.0 after one client tick.
        minecraft.options.gamma().set(1.0);
        minecraft.tick();
        assertEquals(0.0, minecraft.options.gamma().get());

        // By day the sample is brighter than 90 and fog ends at 60; at time 18000 it drops below
        // 16, fog ends at 12 and the fog's red is under 0.02; a torch one block away lights it
        // above 90 again.
        frames(2);
        assertTrue(brightness() > 90, "day " + brightness());
        assertEquals(60f, minecraft.fogEnd);
        world.level().setDayTime(18000);
        frames(2);
        assertTrue(brightness() < 16, "night " + brightness());
        assertEquals(12f, minecraft.fogEnd);
        assertTrue(minecraft.fogColor[0] < 0.02f);
        world.level().setBlock(new BlockPos(1, 64, 0), Blocks.TORCH.defaultBlockState(), 3);
        frames(1);
        assertTrue(brightness() > 90, "torch " + brightness());

        // Blood fog alone gives colour 0.4, 0.02, 0.02 and end 25; adding heavy fog and red moon
        // gives 0.8, 0.1, 0.1 and end 2, so those take precedence over blood fog.
        DarknessHandler.isBloodFogActive = true;
        frames(1);
        assertArrayEquals(new float[] { 0.4f, 0.02f, 0.02f }, minecraft.fogColor);
        assertEquals(25f, minecraft.fogEnd);
        DarknessHandler.isHeavyFogActive = true;
        DarknessHandler.isRedMoonActive = true;
        frames(1);
        assertArrayEquals(new float[] { 0.8f, 0.1f, 0.1f }, minecraft.fogColor);
        assertEquals(2f, minecraft.fogEnd);
        // Reset because the flags are static and would otherwise carry into other tests.
        DarknessHandler.isHeavyFogActive = DarknessHandler.isRedMoonActive = DarknessHandler.isBloodFogActive = false;
    }

    @Test
    void theVhsLayerNeedsAChargedCameraAndACassetteUnlessEnabledEverywhere() {
        TestWorld world = clientWorld();
        ItemStack camera = new ItemStack(ParanoiaModItems.CAMERA.get());
        // A charged camera in hand is not enough: REC shows only once a cassette is in the
        // inventory, together with a clock in hh:mm:ss form.
        world.player.getInventory().setItem(0, camera);
        frames(1);
        assertFalse(minecraft.frameGui.contains("text REC"));
        world.player.getInventory().add(new ItemStack(ParanoiaModItems.CASSETTE.get()));
        frames(1);
        assertTrue(minecraft.frameGui.contains("text REC"));
        assertTrue(minecraft.frameGui.stream().anyMatch(line -> line.matches("text \\d\\d:\\d\\d:\\d\\d")));
        // At 6000 damage the battery is empty, and the TAPEOWNER text is absent.
        camera.setDamageValue(6000);
        frames(1);
        assertFalse(minecraft.frameGui.contains("text TAPEOWNER"));

        world.player.getInventory().setItem(0, ItemStack.EMPTY);
        // With ENABLE_VHS on, the layer shows TAPEOWNER even with an empty hand; the option is
        // switched off before the check, which reads the frame already captured.
        ParanoiaConfig.ENABLE_VHS.set(true);
        frames(1);
        ParanoiaConfig.ENABLE_VHS.set(false);
        assertTrue(minecraft.frameGui.contains("text TAPEOWNER"));
    }

    @Test
    void uiCorruptionFollowsSanityNearbyMonstersAndTheGlitchMode() throws Exception {
        TestWorld world = clientWorld();
        // CRASH_TEXT is read reflectively, and each entry is prefixed with text so it can be
        // matched against frameGui lines.
        List<String> crashTexts = List.of((String[]) TestWorld.read(UICorruptionOverlay.class, "CRASH_TEXT")).stream()
                .map(text -> "text " + text).toList();
        // Sanity 16 reaches the client; the 510 ms waits in this test come before frames that
        // depend on a change of sanity or monster position.
        ParanoiaNetworking.INSTANCE.send(new SanitySyncPayload(16f), PacketDistributor.PLAYER.with(world.player));
        Thread.sleep(510);
        ParanoiaConfig.GLITCH_MODE.set(ParanoiaConfig.GlitchMode.OFF);
        frames(1);
        ParanoiaConfig.GLITCH_MODE.set(ParanoiaConfig.GlitchMode.FULL);
        // With no monster nearby, 400 frames at sanity 16 show no shake.
        for (int i = 0; i < 400; i++) {
            minecraft.renderFrame();
            assertEquals(0, UICorruptionOverlay.getShakeOffsetX());
        }

        // A demon 5 blocks away brings shaking within 100 frames.
        var demon = world.spawn(ParanoiaModEntities.DEMON.get(), 5.5, 64, 0.5);
        Thread.sleep(510);
        boolean shook = false;
        for (int i = 0; i < 100; i++) {
            minecraft.renderFrame();
            shook |= UICorruptionOverlay.getShakeOffsetX() != 0;
        }
        assertTrue(shook);
        while (UICorruptionOverlay.getShakeOffsetX() == 0) minecraft.renderFrame();
        // Moved only while a shake is under way, so a zero offset on the next frame shows that 25
        // blocks is out of range rather than a pause between shakes.
        demon.setPos(25.5, 64, 0.5);
        Thread.sleep(510);
        frames(1);
        assertEquals(0, UICorruptionOverlay.getShakeOffsetX());
        // Brought back near for the mode checks below.
        demon.setPos(5.5, 64, 0.5);
        Thread.sleep(510);

        // MESSAGES_ONLY keeps the offset at 0 for all 800 frames yet shows at least one crash
        // text; OFF then shows none for 100 frames.
        ParanoiaConfig.GLITCH_MODE.set(ParanoiaConfig.GlitchMode.MESSAGES_ONLY);
        boolean crashText = false;
        for (int i = 0; i < 800; i++) {
            minecraft.renderFrame();
            assertEquals(0, UICorruptionOverlay.getShakeOffsetX());
            crashText |= minecraft.frameGui.stream().anyMatch(crashTexts::contains);
        }
        assertTrue(crashText);

        ParanoiaConfig.GLITCH_MODE.set(ParanoiaConfig.GlitchMode.OFF);
        for (int i = 0; i < 100; i++) {
            minecraft.renderFrame();
            assertFalse(minecraft.frameGui.stream().anyMatch(crashTexts::contains));
        }
        // Restores the default FULL mode.
        ParanoiaConfig.GLITCH_MODE.set(ParanoiaConfig.GlitchMode.FULL);
    }

    @Test
    void eachJumpscareKindShowsAScreamerWithItsSoundsUnlessFlickeringIsOff() {
        TestWorld world = clientWorld();
        for (int kind = 0; kind < 5; kind++) {
            int chosen = kind;
            // The first draw, nextInt(21) >= 0, holds for any seed and only uses up a value, so
            // the second draw alone picks kind 0 to 4.
            TestWorld.seed(JumpscareOverlay.class, TestWorld.seedWhere(r -> r.nextInt(21) >= 0 && r.nextInt(5) == chosen));
            int sounds = world.level().log.size();
            ParanoiaNetworking.INSTANCE.send(new JumpscarePayload(), PacketDistributor.PLAYER.with(world.player));
            // The jumpscare sound is the first log entry the payload adds, with at least two more
            // after it, and the next frame blits a texture under paranoia:textures/entity/.
            assertEquals("sound paranoia:jumpscare 1.0", world.level().log.get(sounds));
            assertTrue(world.level().log.size() - sounds >= 3);
            frames(1);
            assertTrue(minecraft.frameGui.stream().anyMatch(line -> line.startsWith("blit paranoia:textures/entity/")), "kind " + kind);
            while (JumpscareOverlay.isActive()) minecraft.renderFrame();
        }

        // With flickering off the payload starts no jumpscare, and the frame has no blit at all.
        ParanoiaConfig.ENABLE_FLICKERING.set(false);
        ParanoiaNetworking.INSTANCE.send(new JumpscarePayload(), PacketDistributor.PLAYER.with(world.player));
        frames(1);
        ParanoiaConfig.ENABLE_FLICKERING.set(true);
        assertFalse(JumpscareOverlay.isActive());
        assertFalse(minecraft.frameGui.stream().anyMatch(line -> line.startsWith("blit ")));
    }

    @Test
    void aMimicCowIsDrawnWithAGlitchedCopyOfItsTexture() {
        TestWorld world = clientWorld();
        // An ordinary cow at 8.5 is drawn with exactly one render type, using the vanilla cow
        // texture.
        world.cow(8.5, 0.5, false);
        frames(1);
        ResourceLocation cowTexture = ResourceLocation.withDefaultNamespace("textures/entity/cow/cow.png");
        assertEquals(List.of(RenderType.entityCutoutNoCull(cowTexture).toString()),
                minecraft.frameRenderTypes.stream().map(Object::toString).toList());

        // The mimic cow at -8.5 adds a second render type whose texture is a dynamic copy, named
        // after the cow texture with a glitched_ suffix.
        world.cow(-8.5, 0.5, true);
        frames(1);
        ResourceLocation glitched = minecraft.frameRenderTypes.get(1).texture();
        assertTrue(glitched.getPath().startsWith("textures/dynamic/textures_entity_cow_cow_glitched_"), glitched.toString());
        var original = minecraft.getTextureManager().getTexture(cowTexture).getPixels();
        var copy = minecraft.getTextureManager().getTexture(glitched).getPixels();
        // Compares the two textures pixel by pixel: more than 200 pixels, but fewer than 60
        // percent of them, must differ from the original.
        int changed = 0;
        for (int x = 0; x < original.getWidth(); x++) for (int y = 0; y < original.getHeight(); y++) {
            if (original.getPixelRGBA(x, y) != copy.getPixelRGBA(x, y)) changed++;
        }
        assertTrue(changed > 200 && changed < original.getWidth() * original.getHeight() * 0.6, changed + " pixels changed");
        assertNotEquals(cowTexture, glitched);
    }
}
