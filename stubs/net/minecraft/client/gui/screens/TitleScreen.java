// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen: a plain title with its buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.literal("Title Screen")); }

    @Override
    protected void init() {
        int y = height / 4 + 48;
        for (String label : new String[] { "Singleplayer", "Multiplayer", "Options...", "Quit Game" }) {
            // Pressing these buttons does nothing, while Minecraft's open their screens or quit.
            addRenderableWidget(Button.builder(Component.literal(label), b -> {}).bounds(width / 2 - 100, y, 200, 20).build());
            y += 24;
        }
    }
}
