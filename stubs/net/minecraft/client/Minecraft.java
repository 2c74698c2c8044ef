// Stand-in for Minecraft's net.minecraft.client.Minecraft: the single-player client, whose player is the local
// server player and whose level is a view of that player's level; frames are drawn into the window's image.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /**
     * The game's client player is a LocalPlayer; here it is the server's own player, set by
     * followPlayer.
     */
    public ServerPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public final LayeredDraw gui = new LayeredDraw();
    /** The last frame's fog colour and fog distances. */
    public float[] fogColor = new float[3];
    public float fogStart, fogEnd;
    /** The render types the last frame's entities asked for, and what its GUI drew ("text ...", "blit ..."). */
    public final List<RenderType> frameRenderTypes = new ArrayList<>();
    public final List<String> frameGui = new ArrayList<>();
    private final Window window = new Window(427, 240);
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            System.setProperty("java.awt.headless", "true");
            instance = new Minecraft();
        }
        return instance;
    }

    /** The client follows the local player into its level. */
    public void followPlayer(ServerPlayer player) {
        this.player = player;
        this.level = new ClientLevel(player.serverLevel());
    }

    public Window getWindow() { return window; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public TextureManager getTextureManager() { return textureManager; }

    public void setScreen(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // Unlike the game's tick, this one only posts the two tick events and runs queued tasks;
        // the level, GUI and sound are not ticked.
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
    }

    /** Ends the client, never the JVM. */
    public void stop() { running = false; }

    public boolean isRunning() { return running; }

    public void renderFrame() {
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.7F, 0.8F, 1.0F);
        MinecraftForge.EVENT_BUS.post(color);
        fogColor = new float[] { color.getRed(), color.getGreen(), color.getBlue() };
        // The starting fog distances are fixed at 0 and 192 here, where the game derives them from
        // the render distance.
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0F, 192.0F);
        boolean fogSet = MinecraftForge.EVENT_BUS.post(fog);
        fogStart = fogSet ? fog.getNearPlaneDistance() : 0.0F;
        fogEnd = fogSet ? fog.getFarPlaneDistance() : 192.0F;

        Graphics2D world = window.getImage().createGraphics();
        world.setBackground(new Color(0xFF808080, true));
        world.clearRect(0, 0, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        world.dispose();
        frameRenderTypes.clear();
        frameGui.clear();
        if (level != null) {
            AABB everywhere = new AABB(-3.0E7, -2048, -3.0E7, 3.0E7, 2048, 3.0E7);
            for (Entity entity : level.getEntities(null, everywhere, e -> e instanceof LivingEntity && !(e instanceof Player))) {
                renderEntity(entity);
            }
        }
        GuiGraphics graphics = new GuiGraphics(this, window.getImage());
        gui.render(graphics, 1.0F);
        if (screen != null) screen.render(graphics, 0, 0, 1.0F);
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> void renderEntity(T entity) {
        EntityRenderer<T> renderer = (EntityRenderer<T>) renderers.computeIfAbsent(entity.getType(), EntityRenderers::create);
        if (renderer == null) return;
        MultiBufferSource recording = type -> {
            frameRenderTypes.add(type);
            return new com.mojang.blaze3d.vertex.VertexConsumer() {};
        };
        // Light is always passed as full brightness, where the game reads it from the level at the
        // entity.
        renderer.render(entity, entity.getYRot(), 1.0F, new PoseStack(), recording, 0xF000F0);
    }
}
