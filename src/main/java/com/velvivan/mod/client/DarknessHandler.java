/*
 * Draws the client's darkness overlays and sets fog colour and distance from three event flags and
 * the time of day. render paints full-screen fills each time it is called, and it also works out
 * isNightTime, which the fog handlers then read; fog therefore uses the daytime settings until
 * render has run once. A blackout started by triggerTextureBlackout replaces every other overlay
 * with solid black for 100 render calls. Each client tick also forces the brightness option to its
 * minimum.
 */
package com.velvivan.mod.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velvivan.mod.ParanoiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles client-side visual effects: darkness overlays, blackouts, fog color and fog distance.
 */
@Mod.EventBusSubscriber(modid = "paranoia", value = Dist.CLIENT)
public class DarknessHandler {
    /**
     * These event flags are read by the fog handlers and by render; nothing in this class sets
     * them.
     */
    public static boolean isHeavyFogActive = false;
    public static boolean isRedMoonActive = false;
    public static boolean isBloodFogActive = false;
    private static boolean isNightTime = false;
    private static float currentDarknessLevel = 0.0f;
    /**
     * Counts render calls, not ticks, since render decrements it once per call.
     */
    private static int blackoutTicks = 0;

    public static void triggerTextureBlackout() { blackoutTicks = 100; }

    public static void render(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        int width = mc.getWindow().getGuiScaledWidth();
        int height = mc.getWindow().getGuiScaledHeight();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        if (blackoutTicks > 0) {
            // Check flickering config for disable
            try {
                // If the config lookup throws, the error is ignored and the blackout is still
                // drawn.
                if (!ParanoiaConfig.ENABLE_FLICKERING.get()) {
                    blackoutTicks = 0; // Instantly clear if disabled
                    RenderSystem.disableBlend();
                    return;
                }
            } catch (Exception ignored) {}
            
            // Opaque black covers the whole screen, and returning skips the normal overlays for
            // this call.
            guiGraphics.fill(0, 0, width, height, 0xFF000000);
            blackoutTicks--;
            RenderSystem.disableBlend();
            return;
        }

        // A faint grey tint always goes first; blood fog adds a red layer, and the darkness layer
        // below blends over both.
        guiGraphics.fill(0, 0, width, height, 0x22888888);
        if (isBloodFogActive) guiGraphics.fill(0, 0, width, height, 0x44660000);

        long dayTick = mc.level.getDayTime() % 24000;
        // Night is day ticks 13000 to 23000 inclusive, taken modulo the 24000-tick day, so the
        // check works on any day.
        isNightTime = (dayTick >= 13000 && dayTick <= 23000);

        // Only block light counts here, so sky light gives no relief at night.
        int blockLight = mc.level.getBrightness(LightLayer.BLOCK, mc.player.blockPosition());

        if (isNightTime) {
            // Darker overlay the less block light there is
            if (blockLight >= 10) currentDarknessLevel = 0.15f;
            else if (blockLight >= 7) currentDarknessLevel = 0.35f;
            else if (blockLight >= 4) currentDarknessLevel = 0.55f;
            else if (blockLight >= 1) currentDarknessLevel = 0.78f;
            else currentDarknessLevel = 0.92f;

            // Example: block light 5 gives 0.55, and 0.55 × 255 = 140.25 truncates to 140, so the
            // fill is 0x8C000000, which is black at about 55% opacity. The clamp keeps alpha
            // within 0–255.
            int alpha = (int)(Math.max(0.0f, Math.min(1.0f, currentDarknessLevel)) * 255.0f);
            guiGraphics.fill(0, 0, width, height, alpha << 24);
        } else {
            // Daytime overlay
            guiGraphics.fill(0, 0, width, height, 0x33000000);
        }

        RenderSystem.disableBlend();
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Red moon takes priority over blood fog, and both replace the computed colour outright
        // instead of darkening it.
        if (isRedMoonActive) { event.setRed(0.8f); event.setGreen(0.1f); event.setBlue(0.1f); return; }
        if (isBloodFogActive) { event.setRed(0.4f); event.setGreen(0.02f); event.setBlue(0.02f); return; }

        float darkFactor = isNightTime ? 0.02f : 0.25f; // 98% dark at night, 75% dark daytime
        // Heavy fog cuts the factor tenfold, to 0.002 at night and 0.025 by day.
        if (isHeavyFogActive) darkFactor *= 0.1f;

        // Darken the fog color, then shift it toward grey
        float r = event.getRed() * darkFactor;
        float g = event.getGreen() * darkFactor;
        float b = event.getBlue() * darkFactor;
        // Desaturate (blend toward grey)
        float avg = (r + g + b) / 3.0f;
        float desatFactor = 0.6f; // 60% desaturated
        // Example by day: a colour of 0.5, 0.3, 0.1 darkens to 0.125, 0.075, 0.025 with an average
        // of 0.075, and the blend then gives 0.095, 0.075, 0.055.
        r = r * (1 - desatFactor) + avg * desatFactor;
        g = g * (1 - desatFactor) + avg * desatFactor;
        b = b * (1 - desatFactor) + avg * desatFactor;
        
        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // Cancelling the event is what makes Forge use the distances set here; heavy fog, then
        // blood fog, take priority over the time-of-day distances.
        if (isHeavyFogActive) { event.setNearPlaneDistance(0.0f); event.setFarPlaneDistance(2.0f); event.setCanceled(true); return; }
        if (isBloodFogActive) { event.setNearPlaneDistance(0.5f); event.setFarPlaneDistance(25.0f); event.setCanceled(true); return; }

        if (isNightTime) { 
            event.setNearPlaneDistance(0.25f); 
            event.setFarPlaneDistance(12.0f); 
            event.setCanceled(true); 
        }
        else { 
            event.setNearPlaneDistance(2.0f); 
            event.setFarPlaneDistance(60.0f);
            event.setCanceled(true); 
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.getInstance();
        // Because this runs at the start of every client tick, any brightness the player picks in
        // the options is reset to 0.0 within one tick.
        if (mc.options == null) return;
        // Force the brightness option to its minimum
        mc.options.gamma().set(0.0);
    }


}
