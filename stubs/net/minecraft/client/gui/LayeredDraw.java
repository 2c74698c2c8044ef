// Stand-in for Minecraft's net.minecraft.client.gui.LayeredDraw: the GUI layers, drawn in the order added.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class LayeredDraw {
    public interface Layer {
        void render(GuiGraphics guiGraphics, float partialTick);
    }

    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(ResourceLocation name, Layer layer) {
        layers.add(layer);
        return this;
    }

    public void render(GuiGraphics guiGraphics, float partialTick) {
        // Unlike the game, no depth step separates consecutive layers here.
        layers.forEach(layer -> layer.render(guiGraphics, partialTick));
    }
}
