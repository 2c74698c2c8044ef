// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: the GUI-scaled window, drawn into an image.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;

public class Window {
    private final BufferedImage image;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        image = new BufferedImage(guiScaledWidth, guiScaledHeight, BufferedImage.TYPE_INT_ARGB);
    }

    public int getGuiScaledWidth() { return image.getWidth(); }

    public int getGuiScaledHeight() { return image.getHeight(); }

    /** The last frame, which a run can save as PNG. */
    public BufferedImage getImage() { return image; }
}
