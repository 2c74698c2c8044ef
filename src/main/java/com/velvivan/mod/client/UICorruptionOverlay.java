package com.velvivan.mod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velvivan.mod.ParanoiaConfig;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.AABB;

/**
 * UI Corruption Overlay - Creates snappy glitch effects that only the player can see.
 * 
 * Effects include:
 * - Screen shake
 * - Screen tearing
 * - RGB channel split
 * - Static noise
 * - Inverted flash
 * - Fake crash text
 * - Flickering black
 * - Blood drips
 * - Corruption lines
 */
public class UICorruptionOverlay {

    /**
     * Shared by every effect, so each frame's outcome changes with how many random draws the
     * effects before it made.
     */
    private static final Random RANDOM = new Random();
    
    // Track local sanity on client side
    private static float clientSanity = 100.0f;
    
    // Effect timers and state
    private static final String[] CRASH_TEXT = {
        "ERROR: REALITY NOT FOUND",
        "CORRUPTED",
        "NULL",
        "FATAL EXCEPTION",
        "SEGMENTATION FAULT",
        "0x00000DEAD",
        "MEMORY ACCESS VIOLATION",
        "FILE NOT FOUND: soul.dat",
        "STACK OVERFLOW",
        "UNDEFINED BEHAVIOR",
        "CONNECTION LOST",
        "YOU ARE NOT REAL",
        "HELP ME",
        "WAKE UP",
        "IT SEES YOU"
    };
    
    /**
     * Shake offsets are only computed here; VHSEffectOverlay reads them through the getters to
     * translate its own overlay.
     */
    private static int shakeOffsetX = 0;
    private static int shakeOffsetY = 0;
    /**
     * All timers count render calls, not game ticks, so effect duration scales with frame rate.
     */
    private static int crashTextTimer = 0;
    private static String currentCrashText = "";
    private static int crashTextX = 0;
    private static int crashTextY = 0;
    private static int flickerTimer = 0;
    private static long lastEntityCheckTime = 0;
    private static boolean lastEntityNear = false;
    
    public static void setClientSanity(float sanity) {
        clientSanity = sanity;
    }

    public static int getShakeOffsetX() {
        return shakeOffsetX;
    }

    public static int getShakeOffsetY() {
        return shakeOffsetY;
    }

    @SuppressWarnings("removal")
    public static void render(GuiGraphics guiGraphics) {
        // Get glitch mode from config
        ParanoiaConfig.GlitchMode glitchMode = ParanoiaConfig.GlitchMode.FULL;
        try {
            glitchMode = ParanoiaConfig.GLITCH_MODE.get();
        } catch (Exception e) {
            // Config not loaded yet, use default
        }
        
        // Skip rendering if disabled
        if (glitchMode == ParanoiaConfig.GlitchMode.OFF) {
            // Zeroed so readers of the getters stop shaking when glitches are turned off.
            shakeOffsetX = 0;
            shakeOffsetY = 0;
            return;
        }
        
        Minecraft mc = Minecraft.getInstance();
        // Both are null outside a world; everything below dereferences them.
        if (mc.player == null || mc.level == null) return;
        
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        
        // Check for nearby entities (with throttling for performance)
        long currentTime = System.currentTimeMillis();
        // lastEntityCheckTime starts at 0, so the first frame always scans; between scans the
        // previous result is reused.
        if (currentTime - lastEntityCheckTime > 500) { // Check every 500ms
            lastEntityCheckTime = currentTime;
            AABB box = mc.player.getBoundingBox().inflate(15.0D);
            List<Monster> monsters = mc.level.getEntitiesOfClass(Monster.class, box, e -> true);
            lastEntityNear = !monsters.isEmpty();
        }
        
        // Calculate base intensity based on sanity
        float baseIntensity = 1.0f - (clientSanity / 100.0f);
        
        // Full intensity with a monster nearby, reduced intensity when sanity is very low
        float intensity = 0.0f;
        // With a monster in range the threshold of 0.05 below is passed once sanity drops under
        // 95. Without one, sanity under 15 gives at least 0.85 * 0.2 = 0.17, so that branch always
        // renders.
        if (lastEntityNear) {
            intensity = baseIntensity;
        } else if (clientSanity < 15.0f) {
            // Very low sanity always shows some UI hints
            intensity = baseIntensity * 0.2f;
        }
        
        // Skip if no intensity; the shake is zeroed here too, as in the OFF exit above.
        if (intensity <= 0.05f) {
            shakeOffsetX = 0;
            shakeOffsetY = 0;
            return;
        }
        
        // Enable blending for transparency effects
        RenderSystem.enableBlend();
        // Every early return after this point must call disableBlend to keep the pairing.
        RenderSystem.defaultBlendFunc();
        
        // Messages Only mode - just crash text, no visual static/flicker
        if (glitchMode == ParanoiaConfig.GlitchMode.MESSAGES_ONLY) {
            // This mode returns before renderScreenShake, so the offsets would otherwise keep
            // their last full-mode values.
            shakeOffsetX = 0;
            shakeOffsetY = 0;
            renderCrashText(guiGraphics, mc, width, height, intensity);
            RenderSystem.disableBlend();
            return;
        }
        
        // Full mode - render all effects
        // 1. Screen shake
        renderScreenShake(intensity);
        
        // 2. Screen tearing (horizontal displacement)
        renderScreenTearing(guiGraphics, width, height, intensity);
        
        // 3. RGB channel split (subtle color offset)
        renderRGBSplit(guiGraphics, width, height, intensity);
        
        // 4. Static noise patches
        renderStaticNoise(guiGraphics, width, height, intensity);
        
        // 5. Inverted color flash
        renderInvertedFlash(guiGraphics, width, height, intensity);
        
        // 6. Fake crash text
        renderCrashText(guiGraphics, mc, width, height, intensity);
        
        // 7. Flickering black
        renderFlicker(guiGraphics, width, height, intensity);
        
        // 8. Blood drips
        renderBloodDrips(guiGraphics, width, height, intensity);
        
        // 9. Corruption lines
        renderCorruptionLines(guiGraphics, width, height, intensity);
        
        // Effects are drawn in call order, so the near-opaque flicker covers the text, noise and
        // flashes drawn before it, while drips and corruption lines stay on top.
        RenderSystem.disableBlend();
    }
    
    private static void renderScreenShake(float intensity) {
        // Occasional snappy shakes
        if (RANDOM.nextFloat() < intensity * 0.3f) {
            // Truncates to 0 for intensity below 1/6; nextInt(1) then returns 0, so no shake but
            // no exception.
            int maxShake = (int)(intensity * 6);
            shakeOffsetX = RANDOM.nextInt(maxShake * 2 + 1) - maxShake;
            shakeOffsetY = RANDOM.nextInt(maxShake * 2 + 1) - maxShake;
        } else {
            // Decay shake
            shakeOffsetX = (int)(shakeOffsetX * 0.7f);
            // Integer truncation makes the decay end at zero, e.g. 5 -> 3 -> 2 -> 1 -> 0.
            shakeOffsetY = (int)(shakeOffsetY * 0.7f);
        }
    }
    
    private static void renderScreenTearing(GuiGraphics guiGraphics, int width, int height, float intensity) {
        if (RANDOM.nextFloat() < intensity * 0.15f) {
            // Create horizontal tear
            int tearY = RANDOM.nextInt(height);
            int tearHeight = 2 + RANDOM.nextInt((int)(intensity * 10) + 1);
            // Centered on zero: intensity 0.5 gives nextInt(11) - 5, an offset of -5..5.
            int tearOffset = RANDOM.nextInt((int)(intensity * 20) + 1) - (int)(intensity * 10);
            
            // Draw shifted segment (simulate tearing)
            guiGraphics.fill(tearOffset, tearY, width + tearOffset, tearY + tearHeight, 0x33FFFFFF);
            // Dark one-row seam just above the tear; at tearY 0 it starts off-screen.
            guiGraphics.fill(0, tearY - 1, width, tearY, 0xFF000000);
        }
    }
    
    private static void renderRGBSplit(GuiGraphics guiGraphics, int width, int height, float intensity) {
        if (RANDOM.nextFloat() < intensity * 0.1f) {
            // Intensity 0.5 gives an offset of 4 pixels.
            int offset = 2 + (int)(intensity * 4);
            // Red channel shift
            guiGraphics.fill(offset, 0, width, height, 0x08FF0000);
            // Blue channel shift (opposite)
            guiGraphics.fill(0, 0, width - offset, height, 0x080000FF);
            // Green channel shift (vertical)
            guiGraphics.fill(0, offset, width, height, 0x0500FF00);
        }
    }
    
    private static void renderStaticNoise(GuiGraphics guiGraphics, int width, int height, float intensity) {
        if (RANDOM.nextFloat() < intensity * 0.2f) {
            int numPatches = 3 + (int)(intensity * 15);
            for (int i = 0; i < numPatches; i++) {
                int patchX = RANDOM.nextInt(width);
                int patchY = RANDOM.nextInt(height);
                int patchW = 2 + RANDOM.nextInt(8);
                int patchH = 1 + RANDOM.nextInt(3);
                int gray = 100 + RANDOM.nextInt(155);
                int alpha = 30 + (int)(intensity * 60);
                // Packs ARGB with equal RGB channels; gray stays in 100..254 and alpha in 30..90,
                // so no channel overflows a byte.
                int color = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
                guiGraphics.fill(patchX, patchY, patchX + patchW, patchY + patchH, color);
            }
        }
    }
    
    private static void renderInvertedFlash(GuiGraphics guiGraphics, int width, int height, float intensity) {
        // Rare but impactful flash
        if (RANDOM.nextFloat() < intensity * 0.03f) {
            // Draw a semi-transparent white overlay
            guiGraphics.fill(0, 0, width, height, 0x55FFFFFF);
        }
    }
    
    private static void renderCrashText(GuiGraphics guiGraphics, Minecraft mc, int width, int height, float intensity) {
        // Random crash messages
        if (crashTextTimer <= 0 && RANDOM.nextFloat() < intensity * 0.02f) {
            currentCrashText = CRASH_TEXT[RANDOM.nextInt(CRASH_TEXT.length)];
            // Math.max keeps the bound positive when the scaled window is narrower than 100 or
            // shorter than 20 pixels.
            crashTextX = RANDOM.nextInt(Math.max(1, width - 100));
            crashTextY = RANDOM.nextInt(Math.max(1, height - 20));
            crashTextTimer = 20 + RANDOM.nextInt(40); // Show for 20-59 frames
        }
        
        if (crashTextTimer > 0) {
            crashTextTimer--;
            // Flicker the text visibility
            if (RANDOM.nextFloat() < 0.8f) {
                guiGraphics.drawString(mc.font, currentCrashText, crashTextX, crashTextY, 0xFFFF0000, false);
                // Add subtle shadow offset
                if (RANDOM.nextFloat() < 0.5f) {
                    guiGraphics.drawString(mc.font, currentCrashText, 
                            crashTextX + RANDOM.nextInt(3) - 1, 
                            crashTextY + RANDOM.nextInt(3) - 1, 
                            0x88FF0000, false);
                }
            }
        }
    }
    
    private static void renderFlicker(GuiGraphics guiGraphics, int width, int height, float intensity) {
        // Check if flickering is enabled in config
        boolean flickerEnabled = true;
        try {
            flickerEnabled = ParanoiaConfig.ENABLE_FLICKERING.get();
        } catch (Exception e) {
            // Config not loaded yet, use default (enabled)
        }
        
        // The flicker timer is not decremented while disabled, so a pending flicker resumes when
        // it is enabled again.
        if (!flickerEnabled) return;
        
        if (flickerTimer > 0) {
            flickerTimer--;
            // Rapidly flash black a few times
            if (flickerTimer % 2 == 0) {
                guiGraphics.fill(0, 0, width, height, 0xEE000000);
            }
        } else if (RANDOM.nextFloat() < intensity * 0.02f) {
            flickerTimer = 4 + RANDOM.nextInt(8); // 4-11 frames of flicker
        }
    }
    
    private static void renderBloodDrips(GuiGraphics guiGraphics, int width, int height, float intensity) {
        // Occasional blood drips from top of screen
        if (RANDOM.nextFloat() < intensity * 0.08f) {
            int numDrips = 1 + RANDOM.nextInt(3);
            for (int i = 0; i < numDrips; i++) {
                int dripX = RANDOM.nextInt(width);
                int dripWidth = 1 + RANDOM.nextInt(3);
                int dripLength = 10 + RANDOM.nextInt((int)(40 * intensity) + 1);
                int alpha = 60 + (int)(intensity * 100);
                // Alpha stays in 60..160 on top of the 0xAA0000 red.
                int color = (alpha << 24) | 0xAA0000; // Dark blood red
                guiGraphics.fill(dripX, 0, dripX + dripWidth, dripLength, color);
            }
        }
    }
    
    private static void renderCorruptionLines(GuiGraphics guiGraphics, int width, int height, float intensity) {
        // Horizontal corruption lines
        if (RANDOM.nextFloat() < intensity * 0.06f) {
            int numLines = 1 + RANDOM.nextInt(4);
            for (int i = 0; i < numLines; i++) {
                int lineY = RANDOM.nextInt(height);
                int lineH = 1 + RANDOM.nextInt(2);
                
                // Random corruption colors
                int[] colors = {
                    0x44FF00FF, // Magenta
                    0x4400FFFF, // Cyan
                    0x44FFFF00, // Yellow
                    0x44FF0000, // Red
                    0x4400FF00  // Green
                };
                int color = colors[RANDOM.nextInt(colors.length)];
                guiGraphics.fill(0, lineY, width, lineY + lineH, color);
            }
        }
    }
}
