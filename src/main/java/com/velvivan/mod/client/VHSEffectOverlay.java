package com.velvivan.mod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velvivan.mod.ParanoiaConfig;
import com.velvivan.mod.item.CameraItem;
import com.velvivan.mod.item.ParanoiaModItems;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * VHS Effect Overlay for the Camera 1st person view.
 * Creates a retro horror aesthetic with scanlines, vignette, and recording indicators.
 */
public class VHSEffectOverlay {

    private static final Random RANDOM = new Random();
    
    // Recording timer start (-1 when not started)
    private static long startTimeMs = -1;
    
    // Effect timers
    private static int trackingErrorTimer = 0;
    private static int trackingErrorOffset = 0;
    private static int trackingErrorY = 0;
    private static int trackingErrorHeight = 0;
    private static int colorBleedTimer = 0;
    private static int colorBleedColor = 0;
    private static int playPauseTimer = 0;
    private static boolean showPlay = true;
    
    @SuppressWarnings("removal")
    public static void render(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        
        // Check if VHS effects should always be on (from config)
        boolean vhsAlwaysOn = false;
        try {
            vhsAlwaysOn = ParanoiaConfig.ENABLE_VHS.get();
        } catch (Exception e) {
            // Config not loaded yet, use default (off)
        }
        
        // Only render when holding a camera with a cassette and battery not fully depleted, OR if config is on
        if (!vhsAlwaysOn) {
            // Checked only when the config is off; with ENABLE_VHS the overlay draws whether or
            // not a camera is held.
            ItemStack mainHand = mc.player.getMainHandItem();
            ItemStack offHand = mc.player.getOffhandItem();
            
            boolean holdingCamera = mainHand.getItem() instanceof CameraItem ||
                                   offHand.getItem() instanceof CameraItem;
            
            if (!holdingCamera) return;
            
            // Get the camera (check both hands)
            ItemStack cameraStack = mainHand.getItem() instanceof CameraItem ? mainHand : offHand;
            
            // Check if there is a cassette
            boolean hasCassette = mc.player.getInventory().contains(new ItemStack(ParanoiaModItems.CASSETTE.get()));
            
            // Damage at or above MAX_BATTERY hides the overlay, except in creative mode.
            if (!hasCassette || (cameraStack.getDamageValue() >= CameraItem.MAX_BATTERY && !mc.player.isCreative())) return;
        }
        
        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();
        
        if (startTimeMs < 0) {
            // Set on the first drawn frame and only cleared by resetTimer, so time keeps running
            // while the overlay is hidden.
            startTimeMs = System.currentTimeMillis();
        }
        
        int tickCount = mc.player.tickCount;
        
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Re-enabled at the end of render; the fills here should not write depth.
        RenderSystem.depthMask(false);
        
        // Get sanity-based shake from UICorruptionOverlay
        int shakeX = UICorruptionOverlay.getShakeOffsetX();
        int shakeY = UICorruptionOverlay.getShakeOffsetY();
        
        // Push matrix for shake effect
        guiGraphics.pose().pushPose();
        // Everything up to popPose, HUD text included, moves by the shake that UICorruptionOverlay
        // last wrote.
        guiGraphics.pose().translate(shakeX, shakeY, 0.0F);
        
        // 1. Dark VHS tape base overlay
        guiGraphics.fill(0, 0, width, height, 0x66000000);
        
        // 2. Horizontal scanlines
        int scrollOffset = tickCount % 3;
        // One dark row every three; tickCount % 3 shifts the start each tick so the lines appear
        // to scroll.
        for (int y = scrollOffset; y < height; y += 3) {
            guiGraphics.fill(0, y, width, y + 1, 0x44000000);
        }
        
        // 3. Static mesh / snow noise (random horizontal lines)
        if (RANDOM.nextFloat() < 0.45f) {
            int numLines = 1 + RANDOM.nextInt(3);
            for (int i = 0; i < numLines; i++) {
                int lineY = RANDOM.nextInt(height);
                int lineHeight = RANDOM.nextInt(3) + 1;
                // Alpha 0x33..0x65, applied to white.
                int alpha = 0x33 + RANDOM.nextInt(0x33);
                guiGraphics.fill(0, lineY, width, lineY + lineHeight, (alpha << 24) | 0xFFFFFF);
            }
        }
        
        // 4. Flickering effect (periodic brightness changes)
        if (RANDOM.nextFloat() < 0.07f) {
            if (RANDOM.nextBoolean()) {
                guiGraphics.fill(0, 0, width, height, 0x14FF0000); // Red flash
            } else {
                guiGraphics.fill(0, 0, width, height, 0x0A00FF00); // Subtle green flash
            }
        }
        
        // 5. Stronger VHS vignette (darker edges)
        int borderSize = 35;
        // The top and bottom bars overlap the side bars, so corners receive both fills and come
        // out darker.
        guiGraphics.fill(0, 0, width, borderSize, 0x77000000); // Top
        guiGraphics.fill(0, height - borderSize, width, height, 0x77000000); // Bottom
        guiGraphics.fill(0, 0, borderSize, height, 0x55000000); // Left
        guiGraphics.fill(width - borderSize, 0, width, height, 0x55000000); // Right
        
        // 6. Tracking error effect (occasional horizontal displacement)
        renderTrackingError(guiGraphics, width, height, tickCount);
        
        // 7. Rare color channel bleeding
        renderColorBleed(guiGraphics, width, height);
        
        // 8. Play/Pause flash notification
        renderPlayPauseFlash(guiGraphics, mc, width);
        
        // 9. REC indicator (blinking red dot + REC text)
        renderRecIndicator(guiGraphics, mc, tickCount);
        
        // 10. Credit text (bottom corner)
        renderAuthorCredit(guiGraphics, mc, width, height);
        
        // Pop matrix
        guiGraphics.pose().popPose();
        
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
    
    private static void renderTrackingError(GuiGraphics guiGraphics, int width, int height, int tickCount) {
        if (trackingErrorTimer > 0) {
            trackingErrorTimer--;
            // Draw displaced horizontal strip
            int alpha = 0x55;
            guiGraphics.fill(trackingErrorOffset, trackingErrorY, width + trackingErrorOffset, 
                           trackingErrorY + trackingErrorHeight, (alpha << 24) | 0x808080);
            // Drifts by -2..+2 per frame, so a 29-frame error can move up to 58 pixels from where
            // it started.
            trackingErrorOffset += (RANDOM.nextInt(5) - 2); // Slight drift
        } else if (RANDOM.nextFloat() < 0.01f) { // 1% chance to start tracking error
            trackingErrorTimer = 10 + RANDOM.nextInt(20);
            trackingErrorY = RANDOM.nextInt(height);
            trackingErrorHeight = 5 + RANDOM.nextInt(20);
            trackingErrorOffset = RANDOM.nextInt(20) - 10;
        }
    }
    
    private static void renderColorBleed(GuiGraphics guiGraphics, int width, int height) {
        if (colorBleedTimer > 0) {
            colorBleedTimer--;
            guiGraphics.fill(0, 0, width, height, colorBleedColor);
        } else if (RANDOM.nextFloat() < 0.008f) { // 0.8% chance
            // Random color channel bleed
            int[][] colors = {
                {0x0C, 0x00, 0xFF, 0x00},  // Green bleed
                {0x0A, 0x00, 0xFF, 0xFF},  // Cyan bleed  
                {0x0A, 0xFF, 0x00, 0xFF},  // Magenta bleed
                {0x08, 0xFF, 0xFF, 0x00},  // Yellow bleed
            };
            int[] c = colors[RANDOM.nextInt(colors.length)];
            // Packs {alpha, red, green, blue} as ARGB, e.g. {0x0C, 0x00, 0xFF, 0x00} becomes
            // 0x0C00FF00.
            colorBleedColor = (c[0] << 24) | (c[1] << 16) | (c[2] << 8) | c[3];
            colorBleedTimer = 5 + RANDOM.nextInt(15);
        }
    }
    
    private static void renderPlayPauseFlash(GuiGraphics guiGraphics, Minecraft mc, int width) {
        if (playPauseTimer > 0) {
            playPauseTimer--;
            String text = showPlay ? "▶ PLAY" : "❚❚ PAUSE";
            // Draw centered at top
            int textWidth = mc.font.width(text);
            // Centered on the scaled width; wider text would get a negative x.
            int x = (width - textWidth) / 2;
            guiGraphics.drawString(mc.font, text, x, 30, 0xCCFFFFFF, false);
        } else if (RANDOM.nextFloat() < 0.003f) { // 0.3% chance
            showPlay = RANDOM.nextBoolean();
            playPauseTimer = 20 + RANDOM.nextInt(40);
        }
    }
    
    private static void renderRecIndicator(GuiGraphics guiGraphics, Minecraft mc, int tickCount) {
        int x = 10;
        int y = 8;
        
        // Blinking REC dot
        boolean showRec = (tickCount % 40) < 30;
        if (showRec) {
            guiGraphics.fill(x, y + 2, x + 6, y + 8, 0xFFFF0000);
            guiGraphics.drawString(mc.font, "REC", x + 10, y, 0xFFFFFFFF, false);
        }
        
        // Recording timer
        long elapsedMs = System.currentTimeMillis() - startTimeMs;
        // 3,725,000 ms is 3725 s, shown as 01:02:05; hours never wrap and widen past two digits
        // after 99.
        long totalSeconds = elapsedMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        
        String timestamp = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        guiGraphics.drawString(mc.font, timestamp, x, y + 14, 0xCCCCCCCC, false);
    }
    
    private static void renderAuthorCredit(GuiGraphics guiGraphics, Minecraft mc, int width, int height) {
        String author = "TAPEOWNER";
        int textWidth = mc.font.width(author);
        guiGraphics.drawString(mc.font, author, width - textWidth - 8, height - 14, 0x66CCCCCC, false);
    }
    
    /**
     * Reset the recording timer
     */
    public static void resetTimer() {
        // The next rendered frame restarts the clock from 00:00:00.
        startTimeMs = -1;
    }
}
