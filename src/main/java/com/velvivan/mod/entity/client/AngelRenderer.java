/*
 * Client-side drawing for AngelEntity that reuses the vanilla player mesh, so only the texture
 * sets it apart from the other humanoid renderers.
 */
package com.velvivan.mod.entity.client;

import com.velvivan.mod.entity.custom.AngelEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Player model layer through a plain HumanoidModel, a 0.5 block ground shadow and the entity's own texture.
 */
public class AngelRenderer extends HumanoidMobRenderer<AngelEntity, HumanoidModel<AngelEntity>> {
    /**
     * Points into the mod's assets under textures/entity. The image must follow the 64 by 64
     * player skin layout that the PLAYER layer is mapped to.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("paranoia", "textures/entity/entityangel.png");

    public AngelRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new HumanoidModel<>(pContext.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(AngelEntity pEntity) {
        return TEXTURE;
    }
}
