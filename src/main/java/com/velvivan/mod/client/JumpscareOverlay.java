/*
 * Shows a client-side full-screen scare image and plays scare sounds. A trigger method picks a
 * texture, one of five visual styles and a duration, then plays sounds at the player's position.
 * After that, each call to render draws the chosen style and takes one off the countdown. All
 * state is static and shared between the triggers and render, so a new trigger replaces any scare
 * that is still running. render draws nothing until a trigger has set the countdown, and isActive
 * reports whether the countdown is still positive.
 */
package com.velvivan.mod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velvivan.mod.ParanoiaConfig;
import com.velvivan.mod.sound.ParanoiaSounds;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Jumpscare overlay with multiple random scare effects.
 * Each scare plays a random combination of sounds and visual effects.
 */
public class JumpscareOverlay {

    /**
     * One shared generator picks the texture, the style, the duration, the sounds, the shake
     * offsets and the static noise.
     */
    private static final Random RANDOM = new Random();

    // All available screamer textures
    private static final ResourceLocation[] SCREAMER_TEXTURES = {
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitydemon.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityface.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityblood.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitydark.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitydarker.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitykiller.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityred.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityshadow.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityphase.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityenkl.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitybleding.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entity0x000000.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityangel.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityspectator.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entity700.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entity3002.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entity6cd3.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitystalker.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entity2x22222.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/shadowsteave.png"),
        ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitysteave.png"),
    };

    /**
     * Counts the render calls left in the current scare; zero or below means idle, and render
     * returns at once.
     */
    private static int jumpscareTicks = 0;
    /**
     * Holds the full duration set at trigger time; the zoom style divides the remaining count by
     * it to get progress.
     */
    private static int maxTicks = 15;
    /**
     * Holds the image for the current scare; the multi-flash style also replaces it while it runs.
     */
    private static ResourceLocation currentTexture = SCREAMER_TEXTURES[0];

    // Scare type determines visual and sound effects
    private static int jumpscareType = 0; // 0=normal, 1=flash, 2=shake, 3=zoom, 4=multi-flash

    // Visual effect state
    private static int flashPhase = 0;
    /**
     * Both shake offsets are recomputed on every shake frame, so they carry nothing from one frame
     * to the next.
     */
    private static float shakeX = 0;
    private static float shakeY = 0;
    /**
     * Recomputed on each zoom frame from progress, so a new trigger does not need to reset it.
     */
    private static float zoomFactor = 1.0f;

    /**
     * Renders the active jumpscare and counts down its remaining duration.
     */
    public static void render(GuiGraphics guiGraphics) {
        // When idle, returns before touching the window or blend state, and the countdown never
        // goes below zero through this method.
        if (jumpscareTicks <= 0) return;

        // Check if flickering is enabled in config
        try {
            // If flickering is turned off, the scare is cancelled outright by zeroing the
            // countdown, rather than just skipped for this frame, so isActive turns false. If
            // reading the setting throws, the scare renders as usual.
            if (!ParanoiaConfig.ENABLE_FLICKERING.get()) {
                jumpscareTicks = 0;
                return;
            }
        } catch (Exception e) { /* Config not loaded */ }

        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Blending stays on for the style's draw calls so the translucent fills (the zoom bars and
        // the static strips) mix with what lies beneath. It is turned off again before returning.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Only types 0 to 4 draw anything; any other value would leave the frame blank while the
        // countdown still runs.
        switch (jumpscareType) {
            case 0 -> renderNormalScreamer(guiGraphics, screenWidth, screenHeight);
            case 1 -> renderFlashScreamer(guiGraphics, screenWidth, screenHeight);
            case 2 -> renderShakeScreamer(guiGraphics, screenWidth, screenHeight);
            case 3 -> renderZoomScreamer(guiGraphics, screenWidth, screenHeight);
            case 4 -> renderMultiFlashScreamer(guiGraphics, screenWidth, screenHeight);
        }

        RenderSystem.disableBlend();
        // Decremented after drawing, so a scare of maxTicks N draws exactly N frames, with the
        // count going from N down to 1.
        jumpscareTicks--;
    }

    /** Normal screamer - just show the image */
    private static void renderNormalScreamer(GuiGraphics gg, int w, int h) {
        // Stretches the whole texture over the whole scaled screen, with the texture size given as
        // the screen size.
        gg.blit(currentTexture, 0, 0, 0.0f, 0.0f, w, h, w, h);
    }

    /** Flash screamer - rapid red/white flashing */
    private static void renderFlashScreamer(GuiGraphics gg, int w, int h) {
        // The phase is advanced before it is tested, and triggers reset it to 0. The sequence is
        // therefore texture (1), white (2), red (3), texture (4), and so on.
        flashPhase++;
        if (flashPhase % 3 == 0) {
            gg.fill(0, 0, w, h, 0xFFFF0000); // Red flash
        } else if (flashPhase % 3 == 1) {
            gg.blit(currentTexture, 0, 0, 0.0f, 0.0f, w, h, w, h);
        } else {
            gg.fill(0, 0, w, h, 0xFFFFFFFF); // White flash
        }
    }

    /** Shake screamer - image shakes aggressively */
    private static void renderShakeScreamer(GuiGraphics gg, int w, int h) {
        // Each offset lies in the range −15 to just under 15.
        shakeX = (RANDOM.nextFloat() - 0.5f) * 30f;
        shakeY = (RANDOM.nextFloat() - 0.5f) * 30f;

        gg.pose().pushPose();
        gg.pose().translate(shakeX, shakeY, 0.0f);
        // The image is drawn 20 pixels larger on every side. Because the shift never reaches 20,
        // the screen edges stay covered whichever way it moves.
        gg.blit(currentTexture, -20, -20, 0.0f, 0.0f, w + 40, h + 40, w + 40, h + 40);
        gg.pose().popPose();
    }

    /** Zoom screamer - image zooms toward viewer */
    private static void renderZoomScreamer(GuiGraphics gg, int w, int h) {
        // Progress grows from 0 on the first frame toward 1. With maxTicks 20, the first frame
        // gives 0, and the last (count 1) gives 1 − 1/20 = 0.95.
        float progress = 1.0f - (float) jumpscareTicks / maxTicks;
        // Zoom runs from 0.3 to just under 1.8. At progress 0.95 it is 0.3 + 1.425 = 1.725.
        zoomFactor = 0.3f + progress * 1.5f; // Start small, grow big

        int drawW = (int) (w * zoomFactor);
        int drawH = (int) (h * zoomFactor);
        // Centres the image. With w 480 and zoom 0.3, drawW is 144 and offsetX is 168. Once zoom
        // passes 1 the offset goes negative, and the image overflows evenly on both sides.
        int offsetX = (w - drawW) / 2;
        int offsetY = (h - drawH) / 2;

        gg.blit(currentTexture, offsetX, offsetY, 0.0f, 0.0f, drawW, drawH, drawW, drawH);

        // Red bars at top and bottom, fading in during zoom
        int alpha = (int) (progress * 180);
        // The alpha byte goes in the top eight bits over a dark red. At progress 0.95, alpha is
        // 171, so the bars are mostly opaque near the end.
        gg.fill(0, 0, w, 10, (alpha << 24) | 0x990000);
        gg.fill(0, h - 10, w, h, (alpha << 24) | 0x990000);
    }

    /** Multi-flash - rapidly alternates between multiple screamer textures + static + glitch */
    private static void renderMultiFlashScreamer(GuiGraphics gg, int w, int h) {
        // Rapidly change texture
        if (jumpscareTicks % 2 == 0) {
            // Runs only on even countdown values, so the image changes about every other frame.
            // The new choice is kept in currentTexture.
            currentTexture = SCREAMER_TEXTURES[RANDOM.nextInt(SCREAMER_TEXTURES.length)];
        }

        // Draw image with slight shake
        float mShakeX = (RANDOM.nextFloat() - 0.5f) * 10f;
        // This shake is smaller, from −5 to just under 5, and is not stored in the shared shake
        // fields.
        float mShakeY = (RANDOM.nextFloat() - 0.5f) * 10f;

        // The static strips are drawn inside the same pushed pose, so they shake together with the
        // image.
        gg.pose().pushPose();
        gg.pose().translate(mShakeX, mShakeY, 0.0f);
        gg.blit(currentTexture, 0, 0, 0.0f, 0.0f, w, h, w, h);

        // Static noise overlay
        for (int i = 0; i < 40; i++) {
            // Random.nextInt needs a positive bound, so this expects a screen width and height of
            // at least 1.
            int nx = RANDOM.nextInt(w);
            int ny = RANDOM.nextInt(h);
            // Each strip is 5 to 54 wide and 1 to 3 tall.
            int nw = RANDOM.nextInt(50) + 5;
            int nh = RANDOM.nextInt(3) + 1;
            int shade = RANDOM.nextInt(256);
            // Uses the same value for red, green and blue to make grey, with a fixed partial alpha
            // of 0x96.
            int color = (0x96 << 24) | (shade << 16) | (shade << 8) | shade;
            gg.fill(nx, ny, nx + nw, ny + nh, color);
        }
        gg.pose().popPose();
    }

    /**
     * Trigger a random jumpscare with sound + visual effect.
     */
    public static void triggerJumpscare() {
        // Any of the 21 textures can be picked, with equal chance.
        currentTexture = SCREAMER_TEXTURES[RANDOM.nextInt(SCREAMER_TEXTURES.length)];
        // Each style comes with its own duration range. Normal lasts 12–19, flash 15–24, shake
        // 10–15, zoom 20–29 and multi lasts 25–39 frames.
        jumpscareType = RANDOM.nextInt(5); // 0-4 scare types

        // Random duration based on type
        switch (jumpscareType) {
            case 0 -> maxTicks = 12 + RANDOM.nextInt(8);  // Normal
            case 1 -> maxTicks = 15 + RANDOM.nextInt(10); // Flash
            case 2 -> maxTicks = 10 + RANDOM.nextInt(6);  // Shake
            case 3 -> maxTicks = 20 + RANDOM.nextInt(10); // Zoom
            case 4 -> maxTicks = 25 + RANDOM.nextInt(15); // Multi
        }

        // Setting the countdown equal to maxTicks is what makes the zoom progress start at 0.
        jumpscareTicks = maxTicks;
        // Only the flash phase needs resetting; the shake and zoom values are recomputed on every
        // frame.
        flashPhase = 0;

        // Play random scary sounds
        playRandomScareSound();
    }

    /**
     * Trigger a specific screamer by texture index.
     */
    public static void triggerSpecificScreamer(int textureIndex) {
        // A non-negative index wraps around the 21 textures; for example, 23 picks index 2. The
        // style is still random, and the duration is always 15–24 whatever the style.
        currentTexture = SCREAMER_TEXTURES[textureIndex % SCREAMER_TEXTURES.length];
        jumpscareType = RANDOM.nextInt(5);
        maxTicks = 15 + RANDOM.nextInt(10);
        jumpscareTicks = maxTicks;
        flashPhase = 0;

        playRandomScareSound();
    }

    /**
     * Play a random combination of scary sounds.
     * Plays the base jumpscare sound plus 2-3 random vanilla scary sounds.
     */
    private static void playRandomScareSound() {
        // Sounds are played locally at the player's position, at volumes of 3 to 5 in the master
        // channel.
        Minecraft mc = Minecraft.getInstance();
        // With no player there is no sound, but the visual scare that the caller has already set
        // up still runs.
        if (mc.player == null) return;

        double x = mc.player.getX();
        double y = mc.player.getY();
        double z = mc.player.getZ();

        // Always play the base jumpscare sound
        mc.player.level().playLocalSound(x, y, z, ParanoiaSounds.JUMPSCARE.get(),
                SoundSource.MASTER, 5.0f, 1.0f, false);

        // Play 2-3 additional random vanilla scary sounds for variety
        int soundCombo = RANDOM.nextInt(8);
        // Picks one of eight fixed pairings. Cases 0–6 add two vanilla sounds and case 7 adds
        // three, with low or high pitch values changing how each one sounds.
        switch (soundCombo) {
            case 0 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.GHAST_SCREAM, SoundSource.MASTER, 5.0f, 0.5f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.MASTER, 5.0f, 2.0f, false);
            }
            case 1 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.WARDEN_ROAR, SoundSource.MASTER, 5.0f, 0.3f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.MASTER, 4.0f, 0.5f, false);
            }
            case 2 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.MASTER, 5.0f, 0.5f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.GHAST_HURT, SoundSource.MASTER, 4.0f, 0.3f, false);
            }
            case 3 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.MASTER, 5.0f, 0.4f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.ENDERMAN_SCREAM, SoundSource.MASTER, 5.0f, 0.5f, false);
            }
            case 4 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.RAVAGER_ROAR, SoundSource.MASTER, 5.0f, 0.3f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.MASTER, 4.0f, 0.5f, false);
            }
            case 5 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.GHAST_SCREAM, SoundSource.MASTER, 5.0f, 0.2f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.WARDEN_DEATH, SoundSource.MASTER, 4.0f, 2.0f, false);
            }
            case 6 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.ENDER_DRAGON_DEATH, SoundSource.MASTER, 5.0f, 0.3f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.ENDERMAN_STARE, SoundSource.MASTER, 5.0f, 0.5f, false);
            }
            case 7 -> {
                mc.player.level().playLocalSound(x, y, z, SoundEvents.GHAST_SCREAM, SoundSource.MASTER, 5.0f, 0.3f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.WARDEN_ROAR, SoundSource.MASTER, 5.0f, 0.5f, false);
                mc.player.level().playLocalSound(x, y, z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.MASTER, 3.0f, 0.3f, false);
            }
        }
    }

    /**
     * True while the countdown is positive. It turns false after the last drawn frame, or at once
     * if the flickering setting cancels the scare.
     */
    public static boolean isActive() {
        return jumpscareTicks > 0;
    }
}
