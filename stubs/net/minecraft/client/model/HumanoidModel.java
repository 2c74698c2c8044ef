// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel: built from a baked model layer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private final ModelPart root;

    public HumanoidModel(ModelPart root) { this.root = root; }

    public ModelPart root() { return root; }
}
