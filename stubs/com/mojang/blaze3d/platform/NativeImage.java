// Stand-in for Mojang's com.mojang.blaze3d.platform.NativeImage: an image with ABGR pixels, read by ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    public NativeImage(int width, int height, boolean useCalloc) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) throw new IOException("Not an image");
        NativeImage copy = new NativeImage(read.getWidth(), read.getHeight(), false);
        copy.image.getGraphics().drawImage(read, 0, 0, null);
        return copy;
    }

    public int getWidth() { return image.getWidth(); }

    public int getHeight() { return image.getHeight(); }

    public int getPixelRGBA(int x, int y) { return swapRedBlue(image.getRGB(x, y)); }

    public void setPixelRGBA(int x, int y, int abgr) { image.setRGB(x, y, swapRedBlue(abgr)); }

    private static int swapRedBlue(int color) {
        return (color & 0xFF00FF00) | ((color >> 16) & 0xFF) | ((color & 0xFF) << 16);
    }

    /** The game frees the image's native memory here; this one lives on the Java heap. */
    @Override
    public void close() {}

    /** The pixels as an ARGB image for the stand-in's GUI canvas. */
    public BufferedImage asBufferedImage() { return image; }
}
