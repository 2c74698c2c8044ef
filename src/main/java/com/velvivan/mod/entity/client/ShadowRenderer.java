/*
 * Draws the shadow mob with the player model and one fixed texture, adding a jitter: on two ticks
 * out of every four, a small random sideways offset is applied to a pushed pose before the parent
 * renderer draws it. The shift is popped afterwards so it cannot reach other entities.
 */
package com.velvivan.mod.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velvivan.mod.entity.custom.ShadowEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShadowRenderer extends HumanoidMobRenderer<ShadowEntity, PlayerModel<ShadowEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityshadow.png");

    public ShadowRenderer(EntityRendererProvider.Context pContext) {
        // The player layer is baked with the slim-arms flag off, and a shadow radius of 0 means no
        // ground shadow is drawn under this mob.
        super(pContext, new PlayerModel<>(pContext.bakeLayer(ModelLayers.PLAYER), false), 0);
    }

    @Override
    public void render(ShadowEntity entity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The push and the matching pop below keep the jitter translate local to this entity;
        // dropping the pop would leave the offset on the shared stack.
        pPoseStack.pushPose();
        // Remainders 0 and 1 of tickCount % 4 jitter while 2 and 3 don't, so the model shakes for
        // half of every four-tick cycle.
        if (entity.tickCount % 4 < 2) {
            // (nextDouble() - 0.5) * 0.12 gives an offset in [-0.06, 0.06) blocks on X and Z,
            // picked again on each frame; Y stays 0.
            double offsetX = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            double offsetZ = (entity.getRandom().nextDouble() - 0.5) * 0.12;
            pPoseStack.translate(offsetX, 0, offsetZ);
        }
        super.render(entity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
        pPoseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(ShadowEntity pEntity) {
        return TEXTURE;
    }
}
