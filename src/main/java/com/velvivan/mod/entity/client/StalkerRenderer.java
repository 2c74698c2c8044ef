/*
 * Draws the stalker mob with a humanoid model baked from the player layer and one fixed texture,
 * adding a jitter: on two ticks out of every four, the model is pushed sideways by a small random
 * amount before the parent renderer draws it. The offset lives only inside a pushed pose.
 */
package com.velvivan.mod.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velvivan.mod.entity.custom.StalkerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class StalkerRenderer extends HumanoidMobRenderer<StalkerEntity, HumanoidModel<StalkerEntity>> {
    private static final ResourceLocation STALKER_LOCATION = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitystalker.png");

    public StalkerRenderer(EntityRendererProvider.Context pContext) {
        // Although this is a HumanoidModel, it is built from the player model layer; 0.5f is the
        // shadow radius.
        super(pContext, new HumanoidModel<>(pContext.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public void render(StalkerEntity entity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The pose is pushed so the translate below can be undone by the pop after drawing;
        // without the pop the jitter would carry over to later draws.
        pPoseStack.pushPose();
        // For example, tickCount 9 gives remainder 1 and shakes, while tickCount 10 gives
        // remainder 2 and draws in place.
        if (entity.tickCount % 4 < 2) {
            // Each axis offset is (nextDouble() - 0.5) * 0.12, which lies in [-0.06, 0.06) blocks,
            // and it is redrawn on every frame of a jitter tick.
            double offsetX = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            double offsetZ = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            pPoseStack.translate(offsetX, 0, offsetZ);
        }
        super.render(entity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
        pPoseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(StalkerEntity pEntity) {
        return STALKER_LOCATION;
    }
}
