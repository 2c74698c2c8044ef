// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: no post effects are ever loaded in the
// stand-in, so there is none to shut down.
package net.minecraft.client.renderer;

public class GameRenderer {
    public void shutdownEffect() {}
}
