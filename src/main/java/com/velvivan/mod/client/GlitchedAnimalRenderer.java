/*
 * Draws animals tagged paranoia:mimic with a corrupted copy of their own texture. The render-pre
 * handler cancels the normal draw, jitters and squashes the model on even ticks, and renders it
 * again through a buffer source that binds every requested render type to the corrupted texture.
 * getOrCreateGlitched builds that texture once per source texture by shifting and recolouring
 * random pixels, then registers it as a dynamic texture and caches its location. A static flag
 * marks the nested render so the handler lets it through.
 */
package com.velvivan.mod.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "paranoia", value = Dist.CLIENT)
public class GlitchedAnimalRenderer {
    /**
     * Maps each source texture to its registered corrupted copy. Failed builds are not stored, so
     * they are tried again on the next render.
     */
    private static final Map<ResourceLocation, ResourceLocation> GLITCHED_MAP = new HashMap<>();
    /**
     * True while the handler's own render call runs; that call raises this event again for the
     * same entity.
     */
    private static boolean isRenderingGlitched = false;

    public static ResourceLocation getOrCreateGlitched(ResourceLocation original) {
        if (GLITCHED_MAP.containsKey(original)) return GLITCHED_MAP.get(original);
        try {
            Minecraft mc = Minecraft.getInstance();
            Optional<Resource> resourceOpt = mc.getResourceManager().getResource(original);
            // A missing resource falls back to the normal texture.
            if (resourceOpt.isEmpty()) return original;

            try (InputStream is = resourceOpt.get().open(); NativeImage originalImage = NativeImage.read(is)) {
                int width = originalImage.getWidth();
                int height = originalImage.getHeight();
                NativeImage glitched = new NativeImage(width, height, true);

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int srcX = x, srcY = y;
                        // (int)(random × 8 − 4) truncates toward zero, so the offset ranges from
                        // −3 to 3. Adding the size before the modulo wraps moves past the left or
                        // top edge; for example, x 0 with offset −3 on a 16-wide image reads
                        // column 13.
                        if (Math.random() < 0.12) srcX = (x + (int)(Math.random() * 8 - 4) + width) % width;
                        if (Math.random() < 0.12) srcY = (y + (int)(Math.random() * 8 - 4) + height) % height;
                        int pixel = originalImage.getPixelRGBA(srcX, srcY);
                        // Red sits in the lowest byte and alpha in the highest, and the pixel is
                        // repacked below in the same order.
                        int a = (pixel >> 24) & 0xFF, b = (pixel >> 16) & 0xFF, g = (pixel >> 8) & 0xFF, r = pixel & 0xFF;
                        // Masking with 0xFF wraps rather than clamps, so red 200 becomes 300 and
                        // then 44. The white-or-black branch runs for 5% of the remaining 85%,
                        // about 4.25% of pixels, and it keeps alpha.
                        if (Math.random() < 0.15) { r = (int)(r * 1.5) & 0xFF; g = (int)(g * 0.3) & 0xFF; b = (int)(b * 0.3) & 0xFF; }
                        else if (Math.random() < 0.05) { int val = Math.random() < 0.5 ? 255 : 0; r = g = b = val; }
                        pixel = (a << 24) | (b << 16) | (g << 8) | r;
                        glitched.setPixelRGBA(x, y, pixel);
                    }
                }

                DynamicTexture dynamicTex = new DynamicTexture(glitched);
                // The time suffix gives each build its own location, and slashes and .png are
                // stripped so the name stays one path segment.
                String path = original.getPath().replace("/", "_").replace(".png", "") + "_glitched_" + System.currentTimeMillis();
                ResourceLocation glitchedLoc = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/dynamic/" + path);
                mc.getTextureManager().register(glitchedLoc, dynamicTex);
                GLITCHED_MAP.put(original, glitchedLoc);
                return glitchedLoc;
            }
        } catch (Exception e) { e.printStackTrace(); return original; }
    }

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre event) {
        // Lets the nested event from the render call below proceed normally instead of being
        // cancelled and recursing.
        if (isRenderingGlitched) return;
        if (event.getEntity() instanceof Animal animal && animal.getTags().contains("paranoia:mimic")) {
            // Replace the normal render with one using the glitched texture
            event.setCanceled(true);
            isRenderingGlitched = true;
            PoseStack poseStack = event.getPoseStack();
            poseStack.pushPose();

            // Jitter and squash on every other tick
            if (animal.tickCount % 2 == 0) {
                // The offsets reach up to ±0.1 blocks sideways and ±0.04 vertically, and the model
                // is drawn 8% wider and 8% shorter. The push and pop keep this from reaching later
                // renders.
                double jitterX = (animal.getRandom().nextDouble() - 0.5) * 0.2;
                double jitterY = (animal.getRandom().nextDouble() - 0.5) * 0.08;
                double jitterZ = (animal.getRandom().nextDouble() - 0.5) * 0.2;
                poseStack.translate(jitterX, jitterY, jitterZ);
                poseStack.scale(1.08f, 0.92f, 1.08f);
            }

            ResourceLocation originalTex = event.getRenderer().getTextureLocation(animal);
            ResourceLocation glitchedTex = getOrCreateGlitched(originalTex);

            MultiBufferSource originalSource = event.getMultiBufferSource();
            // Each buffer request is matched by the render type's name and swapped for the same
            // kind of entity type bound to the glitched texture; any type that is neither
            // translucent nor cutout becomes solid.
            MultiBufferSource glitchedSource = renderType -> {
                String typeStr = renderType.toString().toLowerCase();
                if (typeStr.contains("translucent")) return originalSource.getBuffer(RenderType.entityTranslucent(glitchedTex));
                else if (typeStr.contains("cutout")) return originalSource.getBuffer(RenderType.entityCutoutNoCull(glitchedTex));
                else return originalSource.getBuffer(RenderType.entitySolid(glitchedTex));
            };

            try {
                LivingEntityRenderer renderer = event.getRenderer();
                // Body yaw is interpolated between the last and the current tick: 10 and 20
                // degrees at partial tick 0.5 give 15.
                float entityYaw = animal.yBodyRotO + (animal.yBodyRot - animal.yBodyRotO) * event.getPartialTick();
                renderer.render(animal, entityYaw, event.getPartialTick(), poseStack, glitchedSource, event.getPackedLight());
            } catch (Exception e) { e.printStackTrace(); }
            poseStack.popPose();
            // Render exceptions are caught above, so the flag is cleared even after a failing
            // draw, and the next mimic is handled again.
            isRenderingGlitched = false;
        }
    }
}
