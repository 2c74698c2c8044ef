// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: GL state switches; the stand-in's GUI
// canvas always blends, so these do nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void depthMask(boolean write) {}
}
