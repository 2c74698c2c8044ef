package com.velvivan.mod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Intercepts the title screen to:
 * 1. Show the epilepsy warning when it is due
 * 2. Shift vanilla buttons left
 */
public class ParanoiaTitleScreen {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // Only the vanilla title screen is handled; all other screens pass through untouched.
        if (!(screen instanceof TitleScreen titleScreen)) return;

        // Check if we need to show epilepsy warning FIRST
        if (EpilepsyWarningScreen.shouldShow()) {
            // Replace the title screen with the warning once the current init has finished
            Minecraft.getInstance().execute(() -> {
                // Checked again because the state may change before the queued task runs. Queuing
                // it avoids switching screens during this init.
                if (EpilepsyWarningScreen.shouldShow()) {
                    Minecraft.getInstance().setScreen(new EpilepsyWarningScreen(titleScreen));
                }
            });
            // The buttons are shifted on a later init, once the warning no longer applies.
            return; // Don't modify the title screen yet
        }

        // How much to shift buttons left
        int shiftX = -60;

        // The 60 px shift applies to every Button present after initialisation, not only the
        // vanilla ones.
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof Button button) {
                int newX = button.getX() + shiftX;
                button.setX(newX);
            }
        }
    }
}
