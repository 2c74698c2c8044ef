/*
 * Draws DarkEntity in the world as a player-shaped figure with one texture.
 */
package com.velvivan.mod.entity.client;

import com.velvivan.mod.entity.custom.DarkEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Player model layer through a plain HumanoidModel, a 0.5 block ground shadow and the entity's own texture.
 */
public class DarkRenderer extends HumanoidMobRenderer<DarkEntity, HumanoidModel<DarkEntity>> {
    /**
     * Loaded from the mod's resources. The image must fit the 64 by 64 player skin UV layout,
     * because the model is baked from the PLAYER layer.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entitydark.png");

    /**
     * Built from the context the client passes when it creates entity renderers.
     */
    public DarkRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new HumanoidModel<>(pContext.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(DarkEntity pEntity) {
        return TEXTURE;
    }
}
