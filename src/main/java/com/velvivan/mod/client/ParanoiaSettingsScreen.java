/*
 * Builds a settings screen with three toggle buttons for the Paranoia effect options and a Done
 * button that goes back to the screen that opened it. Each toggle writes the new value straight to
 * the config and then rebuilds its own label from the config. If reading or writing the config
 * throws, the button is left as it was and its label shows "???".
 */
package com.velvivan.mod.client;

import com.velvivan.mod.ParanoiaConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Settings screen for toggling Paranoia visual effects.
 */
public class ParanoiaSettingsScreen extends Screen {

    /**
     * The screen to return to when Done is pressed.
     */
    private final Screen parentScreen;

    public ParanoiaSettingsScreen(Screen parent) {
        super(Component.literal("Paranoia Settings"));
        this.parentScreen = parent;
    }

    @Override
    protected void init() {
        // The buttons stack down from y 60, 28 apart, giving 60, 88 and 116, all centred and 200
        // wide.
        int centerX = this.width / 2;
        int y = 60;
        int buttonWidth = 200;
        int spacing = 28;

        // VHS Toggle
        this.addRenderableWidget(Button.builder(getVHSLabel(), button -> {
            // The label is rebuilt only after the write has worked, so after a failure the button
            // still shows the old value.
            try {
                ParanoiaConfig.ENABLE_VHS.set(!ParanoiaConfig.ENABLE_VHS.get());
                button.setMessage(getVHSLabel());
            } catch (Exception ignored) {}
        }).bounds(centerX - buttonWidth / 2, y, buttonWidth, 20).build());

        y += spacing;

        // Flickering Toggle
        this.addRenderableWidget(Button.builder(getFlickerLabel(), button -> {
            try {
                ParanoiaConfig.ENABLE_FLICKERING.set(!ParanoiaConfig.ENABLE_FLICKERING.get());
                button.setMessage(getFlickerLabel());
            } catch (Exception ignored) {}
        }).bounds(centerX - buttonWidth / 2, y, buttonWidth, 20).build());

        y += spacing;

        // Glitch Mode Cycle Button
        this.addRenderableWidget(Button.builder(getGlitchLabel(), button -> {
            try {
                ParanoiaConfig.GlitchMode current = ParanoiaConfig.GLITCH_MODE.get();
                // Cycles FULL → MESSAGES_ONLY → OFF → FULL; any other value starts the cycle again
                // at FULL.
                ParanoiaConfig.GlitchMode next = current == ParanoiaConfig.GlitchMode.FULL
                        ? ParanoiaConfig.GlitchMode.MESSAGES_ONLY
                        : current == ParanoiaConfig.GlitchMode.MESSAGES_ONLY ? ParanoiaConfig.GlitchMode.OFF
                        : ParanoiaConfig.GlitchMode.FULL;
                ParanoiaConfig.GLITCH_MODE.set(next);
                button.setMessage(getGlitchLabel());
            } catch (Exception ignored) {}
        }).bounds(centerX - buttonWidth / 2, y, buttonWidth, 20).build());

        // Adds an extra 20 of space before Done, so it sits at y 164 and stands apart from the
        // toggles.
        y += spacing + 20;

        // Done Button
        this.addRenderableWidget(Button.builder(Component.literal("Done"), button -> {
            // Reopens the screen that created this one.
            Minecraft.getInstance().setScreen(parentScreen);
        }).bounds(centerX - 100, y, 200, 20).build());
    }

    /**
     * Each label reads the config live, so the text on screen matches what is actually stored.
     */
    private Component getVHSLabel() {
        try {
            boolean on = ParanoiaConfig.ENABLE_VHS.get();
            return Component.literal("VHS Camera: " + (on ? "ON" : "OFF"));
        } catch (Exception e) {
            return Component.literal("VHS Camera: ???");
        }
    }

    private Component getFlickerLabel() {
        try {
            boolean on = ParanoiaConfig.ENABLE_FLICKERING.get();
            return Component.literal("Flickering Effects: " + (on ? "ON" : "OFF"));
        } catch (Exception e) {
            return Component.literal("Flickering Effects: ???");
        }
    }

    private Component getGlitchLabel() {
        try {
            ParanoiaConfig.GlitchMode mode = ParanoiaConfig.GLITCH_MODE.get();
            // Any mode other than FULL or MESSAGES_ONLY is shown as OFF.
            String label = mode == ParanoiaConfig.GlitchMode.FULL ? "FULL"
                    : mode == ParanoiaConfig.GlitchMode.MESSAGES_ONLY ? "MESSAGES ONLY" : "OFF";
            return Component.literal("Glitch Effects: " + label);
        } catch (Exception e) {
            return Component.literal("Glitch Effects: ???");
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and then the widgets; the headings come after it so
        // they sit on top of the background.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The two heading lines sit at y 20 and 38, above the first button at 60.
        int centerX = this.width / 2;
        guiGraphics.drawCenteredString(this.font, "Paranoia AYBW - Settings", centerX, 20, 0xFFFFFFFF);
        guiGraphics.drawCenteredString(this.font,
                "Toggle visual effects for epilepsy safety",
                centerX, 38, 0xFF888888);
    }
}
