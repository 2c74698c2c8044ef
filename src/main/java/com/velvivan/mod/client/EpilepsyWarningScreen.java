/*
 * Shows a full-screen warning about flashing content with two ways out: return to the screen it
 * was opened over, or open the mod's settings screen with that same screen as parent. Opening the
 * warning switches off the active post-processing effect and the menu background blur, and the
 * blur value is restored when the screen is removed. Either button sets a static flag, which makes
 * shouldShow return false for the rest of the run, so callers can show the warning once per
 * launch.
 */
package com.velvivan.mod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Shows a warning screen about epilepsy/flashing content until it is acknowledged.
 * The player must acknowledge this before continuing.
 * Automatically disables blur and shader effects.
 */
public class EpilepsyWarningScreen extends Screen {
    
    /**
     * Held only in memory, so it is false again every time the game starts.
     */
    private static boolean hasShownWarning = false;
    private final Screen parentScreen;
    /**
     * Stays 0 if reading the option fails, and removed then writes 0 back.
     */
    private int originalBlur = 0;
    
    public EpilepsyWarningScreen(Screen parent) {
        super(Component.literal("Epilepsy Warning"));
        this.parentScreen = parent;
        
        // Disable effects immediately
        Minecraft.getInstance().gameRenderer.shutdownEffect();
        
        // Store original blur and disable it
        try {
            // The blur is read before it is overwritten so that removed can put it back.
            this.originalBlur = Minecraft.getInstance().options.menuBackgroundBlurriness().get();
            Minecraft.getInstance().options.menuBackgroundBlurriness().set(0);
        } catch (Exception ignored) {}
    }
    
    public static boolean shouldShow() {
        return !hasShownWarning;
    }
    
    @Override
    protected void init() {
        // The two 155-wide buttons span centerX−165 to centerX−10 and centerX+10 to centerX+165,
        // leaving a 20-pixel gap centred on the screen, 50 pixels above the bottom edge.
        int centerX = this.width / 2;
        int bottomY = this.height - 50;
        
        // Accept button
        this.addRenderableWidget(Button.builder(
            Component.literal("I Accept - Continue"),
            button -> {
                // The flag is set before leaving, so a caller checking shouldShow will not reopen
                // the warning.
                hasShownWarning = true;
                Minecraft.getInstance().setScreen(this.parentScreen);
            })
            .bounds(centerX - 165, bottomY, 155, 20)
            .build());
        
        // Settings button
        this.addRenderableWidget(Button.builder(
            Component.literal("Open Mod Settings"),
            button -> {
                hasShownWarning = true;
                // The settings screen receives the original parent rather than this warning.
                Minecraft.getInstance().setScreen(new ParanoiaSettingsScreen(this.parentScreen));
            })
            .bounds(centerX + 10, bottomY, 155, 20)
            .build());
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Keep shaders disabled while on this screen
        Minecraft.getInstance().gameRenderer.shutdownEffect();
        
        // Pure black background
        guiGraphics.fill(0, 0, this.width, this.height, 0xFF000000);
        
        int centerX = this.width / 2;
        
        // Title with red underline
        guiGraphics.drawCenteredString(this.font, "WARNING: EPILEPSY", centerX, 25, 0xFFFF3333);
        guiGraphics.fill(centerX - 120, 38, centerX + 120, 39, 0xFFFF3333);
        
        // Each y += gap inside an argument moves down before that line is drawn. With gap 13 the
        // lines land at 48, 65, 78, 91, 104, then 123 and 136, then 155 through 194, and finally
        // 213 for the config path.
        int y = 48;
        int gap = 13;
        
        // Warning content
        drawLine(guiGraphics, centerX, y, "This mod contains:", 0xFFFFFFFF);
        // The extra 4 or 6 pixels added at the start of a group set it apart from the group above.
        drawLine(guiGraphics, centerX, y += gap + 4, "- Intense flickering and flashing lights", 0xFFFF6666);
        drawLine(guiGraphics, centerX, y += gap, "- Sudden full-screen jumpscares", 0xFFFF6666);
        drawLine(guiGraphics, centerX, y += gap, "- Rapid screen blackouts", 0xFFFF6666);
        drawLine(guiGraphics, centerX, y += gap, "- Strobe-like effects", 0xFFFF6666);
        
        drawLine(guiGraphics, centerX, y += gap + 6, "These effects may trigger seizures in people", 0xFFFFCC00);
        drawLine(guiGraphics, centerX, y += gap, "with photosensitive epilepsy.", 0xFFFFCC00);
        
        drawLine(guiGraphics, centerX, y += gap + 6, "You can disable effects in Mod Settings:", 0xFFCCCCCC);
        drawLine(guiGraphics, centerX, y += gap, "VHS Camera: ON / OFF", 0xFF88FF88);
        drawLine(guiGraphics, centerX, y += gap, "Flickering: ON / OFF", 0xFF88FF88);
        drawLine(guiGraphics, centerX, y += gap, "Glitches: FULL / MESSAGES ONLY / OFF", 0xFF88FF88);
        
        drawLine(guiGraphics, centerX, y += gap + 6, "Or edit: config/paranoia-client.toml", 0xFF888888);
        
        // Subtitle
        guiGraphics.drawCenteredString(this.font, "Paranoia AYBW - Are You Brave Enough?", centerX, this.height - 25, 0xFF555555);
        
        // Called last so the buttons appear over the black fill and the text.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The black fill in render is this screen's background; the menu background that the base
        // render would draw here would cover the warning.
    }
    
    private void drawLine(GuiGraphics g, int centerX, int y, String text, int color) {
        g.drawCenteredString(this.font, text, centerX, y, color);
    }
    
    @Override
    public void removed() {
        // Restore original blur setting on exit
        try {
            // Runs when setScreen replaces this screen, which both buttons do, so the blur is
            // restored on either path.
            Minecraft.getInstance().options.menuBackgroundBlurriness().set(originalBlur);
        } catch (Exception ignored) {}
        super.removed();
    }
    
    @Override
    public boolean shouldCloseOnEsc() {
        // Escape does nothing here, so the player leaves through the buttons unless other code
        // replaces the screen.
        return false; // Must click a button
    }
}
