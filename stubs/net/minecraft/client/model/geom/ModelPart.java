// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a baked layer, named by its location.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
