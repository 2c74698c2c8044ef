// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: draws fills, textures and text on the
// window's image with Java2D, under the pose's translation and scale.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, BufferedImage image) {
        this.minecraft = minecraft;
        this.image = image;
    }

    public PoseStack pose() { return pose; }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        draw(g -> {
            g.setColor(new Color(argb, true));
            g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        });
    }

    /** Draws the texture, as if it were texW x texH, from (u, v) into a w x h box at (x, y). */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        minecraft.frameGui.add("blit " + texture);
        DynamicTexture loaded = minecraft.getTextureManager().getTexture(texture);
        if (loaded == null) return;
        BufferedImage source = loaded.getPixels().asBufferedImage();
        double sx = (double) source.getWidth() / texW, sy = (double) source.getHeight() / texH;
        draw(g -> g.drawImage(source, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy),
                (int) ((u + w) * sx), (int) ((v + h) * sy), null));
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    /**
     * The dropShadow flag is ignored here; the game draws a darker copy one pixel down and right
     * when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        String plain = Font.strip(text);
        minecraft.frameGui.add("text " + plain);
        draw(g -> {
            g.setFont(font.awtFont);
            g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
            g.drawString(plain, x, y + 8);
        });
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    private void draw(Consumer<Graphics2D> operation) {
        Graphics2D g = image.createGraphics();
        Matrix4f m = pose.last().pose();
        // Only the x/y part of the pose is applied, so z translations, which the game uses for
        // layering, have no effect here.
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        operation.accept(g);
        g.dispose();
    }
}
