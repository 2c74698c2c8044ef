// Stand-in for Minecraft's net.minecraft.client.gui.screens.options.VideoSettingsScreen: a plain screen whose
// Done button returns to the screen before it.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Screen lastScreen;

    /**
     * Ignores minecraft and options, which Minecraft's screen uses to build its list of video
     * options.
     */
    public VideoSettingsScreen(Screen lastScreen, Minecraft minecraft, Options options) {
        super(Component.literal("Video Settings"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> minecraft.setScreen(lastScreen))
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }
}
