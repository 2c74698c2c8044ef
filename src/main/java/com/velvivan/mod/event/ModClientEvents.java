/*
 * Client-only hookups on the mod event bus for the paranoia mod: one handler pairs each custom
 * entity type with the renderer that draws it, and the other adds four full-screen GUI layers.
 * Each renderer is given as a constructor reference, which the game calls later with its own
 * context when it builds renderers, so the entity types must already be registered by then. Each
 * layer is a lambda that ignores the partial tick and passes only the GuiGraphics to a static
 * render method on a client handler class.
 */
package com.velvivan.mod.event;

import com.velvivan.mod.client.DarknessHandler;
import com.velvivan.mod.client.JumpscareOverlay;
import com.velvivan.mod.client.UICorruptionOverlay;
import com.velvivan.mod.client.VHSEffectOverlay;
import com.velvivan.mod.entity.ParanoiaModEntities;
import com.velvivan.mod.entity.client.AngelRenderer;
import com.velvivan.mod.entity.client.BleedingRenderer;
import com.velvivan.mod.entity.client.BloodRenderer;
import com.velvivan.mod.entity.client.CinematicRenderer;
import com.velvivan.mod.entity.client.CrawlerRenderer;
import com.velvivan.mod.entity.client.DarkRenderer;
import com.velvivan.mod.entity.client.DarkerRenderer;
import com.velvivan.mod.entity.client.DemonRenderer;
import com.velvivan.mod.entity.client.ENKLRenderer;
import com.velvivan.mod.entity.client.KillerRenderer;
import com.velvivan.mod.entity.client.PhaseRenderer;
import com.velvivan.mod.entity.client.ShadowRenderer;
import com.velvivan.mod.entity.client.ShapeshifterRenderer;
import com.velvivan.mod.entity.client.SpectatorRenderer;
import com.velvivan.mod.entity.client.StalkerRenderer;
import com.velvivan.mod.entity.client.TwoXRenderer;
import com.velvivan.mod.entity.client.WatcherRenderer;
import com.velvivan.mod.entity.client.ZeroXRenderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "paranoia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientEvents {

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        // Every type registered for attributes in ModEventBusEvents also appears here, in the same
        // order; a type left out would have no renderer on the client.
        event.registerEntityRenderer(ParanoiaModEntities.DEMON.get(), DemonRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.STALKER.get(), StalkerRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.SHAPESHIFTER.get(), ShapeshifterRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.CRAWLER.get(), CrawlerRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.WATCHER.get(), WatcherRenderer::new);

        event.registerEntityRenderer(ParanoiaModEntities.KILLER.get(), KillerRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.BLEEDING.get(), BleedingRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.SHADOW.get(), ShadowRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.ZEROX.get(), ZeroXRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.TWOX.get(), TwoXRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.CINEMATIC.get(), CinematicRenderer::new);

        event.registerEntityRenderer(ParanoiaModEntities.ANGEL.get(), AngelRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.DARK.get(), DarkRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.DARKER.get(), DarkerRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.SPECTATOR.get(), SpectatorRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.PHASE.get(), PhaseRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.ENKL.get(), ENKLRenderer::new);
        event.registerEntityRenderer(ParanoiaModEntities.BLOOD.get(), BloodRenderer::new);
    }

    @SubscribeEvent
    public static void addGuiOverlayLayers(AddGuiOverlayLayersEvent event) {
        // Layers are drawn in the order they are added, so darkness sits at the bottom and each
        // later layer draws over it.
        event.getLayeredDraw().add(
                ResourceLocation.fromNamespaceAndPath("paranoia", "darkness"),
                (guiGraphics, partialTick) -> DarknessHandler.render(guiGraphics)
        );

        // The VHS effect draws above the darkness layer and beneath UI corruption.
        event.getLayeredDraw().add(
                ResourceLocation.fromNamespaceAndPath("paranoia", "vhs_effect"),
                (guiGraphics, partialTick) -> VHSEffectOverlay.render(guiGraphics)
        );

        event.getLayeredDraw().add(
                ResourceLocation.fromNamespaceAndPath("paranoia", "ui_corruption"),
                (guiGraphics, partialTick) -> UICorruptionOverlay.render(guiGraphics)
        );

        // Added last, so the jumpscare draws over the darkness, VHS and UI corruption layers.
        event.getLayeredDraw().add(
                ResourceLocation.fromNamespaceAndPath("paranoia", "jumpscare"),
                (guiGraphics, partialTick) -> JumpscareOverlay.render(guiGraphics)
        );
    }
}
