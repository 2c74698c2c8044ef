/*
 * Draws the demon mob with the zombie humanoid model and one fixed texture, adding a jitter: on
 * two ticks out of every four, the whole model is shifted sideways by a small random amount before
 * the parent renderer draws it. The shift is made on a pushed pose so it never reaches later
 * draws.
 */
package com.velvivan.mod.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velvivan.mod.entity.custom.DemonEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DemonRenderer extends HumanoidMobRenderer<DemonEntity, HumanoidModel<DemonEntity>> {
    /**
     * The same texture in the "paranoia" namespace is returned for every demon, whatever its
     * state.
     */
    private static final ResourceLocation DEMON_LOCATION = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitydemon.png");

    public DemonRenderer(EntityRendererProvider.Context pContext) {
        // The zombie model layer is baked into a humanoid model, and 0.5f is the shadow radius.
        super(pContext, new HumanoidModel<>(pContext.bakeLayer(ModelLayers.ZOMBIE)), 0.5f);
    }

    @Override
    public void render(DemonEntity entity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The push here and the pop below fence off the jitter translate; without the pop the
        // offset would stay on the shared stack and move whatever is drawn next.
        pPoseStack.pushPose();
        // Ticks where tickCount % 4 is 0 or 1 jitter and ticks where it is 2 or 3 hold still, so
        // tick 5 (remainder 1) shakes and tick 6 (remainder 2) does not.
        if (entity.tickCount % 4 < 2) {
            // nextDouble() is in [0,1), so after subtracting 0.5 and scaling by 0.12 the offset
            // lies in [-0.06, 0.06) blocks; it is drawn again on every frame of a jitter tick.
            double offsetX = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            double offsetZ = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            // Y is left at 0 so the feet stay on the ground.
            pPoseStack.translate(offsetX, 0, offsetZ);
        }
        super.render(entity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
        pPoseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(DemonEntity pEntity) {
        return DEMON_LOCATION;
    }
}
