// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers: renderer providers per type;
// the vanilla animals get a plain renderer with their vanilla texture.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static {
        // Only these four animals have providers here.
        register(EntityType.COW, animal("textures/entity/cow/cow.png"));
        register(EntityType.PIG, animal("textures/entity/pig/pig.png"));
        register(EntityType.SHEEP, animal("textures/entity/sheep/sheep.png"));
        register(EntityType.CHICKEN, animal("textures/entity/chicken.png"));
    }

    private static EntityRendererProvider<Animal> animal(String texture) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(texture);
        // The model is null and the shadow radius is fixed, unlike the dedicated renderers
        // Minecraft registers for these animals.
        return context -> new LivingEntityRenderer<Animal, EntityModel<Animal>>(context, null, 0.7F) {
            @Override
            public ResourceLocation getTextureLocation(Animal entity) { return location; }
        };
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** A new renderer for the type, or null when none is registered. */
    public static EntityRenderer<?> create(EntityType<?> type) {
        EntityRendererProvider<?> provider = PROVIDERS.get(type);
        return provider == null ? null : provider.create(new EntityRendererProvider.Context());
    }
}
