// Stand-in for Minecraft's net.minecraft.ChatFormatting: the text styles the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GRAY, RED, BOLD, ITALIC
}
