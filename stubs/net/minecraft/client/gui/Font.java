// Stand-in for Minecraft's net.minecraft.client.gui.Font: 6 px per character, section-sign codes not drawn.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    public int width(String text) { return strip(text).length() * 6; }

    static String strip(String text) { return text.replaceAll("\u00a7.", ""); }
}
