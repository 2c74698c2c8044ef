/*
 * Declares eighteen monster entity types on one Forge deferred register and exposes each one as a
 * static RegistryObject handle. Every entry pairs a lowercase name with a supplier. The supplier
 * builds the type from the entity class's constructor reference, the MONSTER spawn category and a
 * 0.6 by 1.95 block hitbox. The suppliers do not run when the fields initialise. They run when the
 * register fires on the bus passed to register, and only then do the handles resolve.
 */
package com.velvivan.mod.entity;

import com.velvivan.mod.entity.custom.AngelEntity;
import com.velvivan.mod.entity.custom.BleedingEntity;
import com.velvivan.mod.entity.custom.BloodEntity;
import com.velvivan.mod.entity.custom.CinematicEntity;
import com.velvivan.mod.entity.custom.CrawlerEntity;
import com.velvivan.mod.entity.custom.DarkEntity;
import com.velvivan.mod.entity.custom.DarkerEntity;
import com.velvivan.mod.entity.custom.DemonEntity;
import com.velvivan.mod.entity.custom.ENKLEntity;
import com.velvivan.mod.entity.custom.KillerEntity;
import com.velvivan.mod.entity.custom.PhaseEntity;
import com.velvivan.mod.entity.custom.ShadowEntity;
import com.velvivan.mod.entity.custom.ShapeshifterEntity;
import com.velvivan.mod.entity.custom.SpectatorEntity;
import com.velvivan.mod.entity.custom.StalkerEntity;
import com.velvivan.mod.entity.custom.TwoXEntity;
import com.velvivan.mod.entity.custom.WatcherEntity;
import com.velvivan.mod.entity.custom.ZeroXEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each name below becomes a registry id in the "paranoia" namespace, such as paranoia:stalker. Every
 * type is a humanoid-sized monster; attributes are attached in ModEventBusEvents and renderers in
 * ModClientEvents.
 */
public class ParanoiaModEntities {

    /**
     * Bound to Forge's entity type registry under the paranoia namespace, so a key such as
     * "crawler" is stored as paranoia:crawler. The renderers read their textures from the same
     * namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "paranoia");

    /**
     * The string passed to build matches the register key, so rename both together. Saved entities
     * are stored under the registry id, so copies in existing worlds no longer match after a
     * rename.
     */
    public static final RegistryObject<EntityType<DemonEntity>> DEMON =
            ENTITY_TYPES.register("demon", () -> EntityType.Builder.of(DemonEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("demon"));
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER =
            ENTITY_TYPES.register("stalker", () -> EntityType.Builder.of(StalkerEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("stalker"));
    /**
     * sized takes width then height: 0.6 blocks across in both horizontal directions and 1.95
     * blocks tall. Every entry here uses the same box, and changing one entry's size affects only
     * that type.
     */
    public static final RegistryObject<EntityType<ShapeshifterEntity>> SHAPESHIFTER =
            ENTITY_TYPES.register("shapeshifter", () -> EntityType.Builder.of(ShapeshifterEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("shapeshifter"));
    public static final RegistryObject<EntityType<CrawlerEntity>> CRAWLER =
            ENTITY_TYPES.register("crawler", () -> EntityType.Builder.of(CrawlerEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("crawler"));
    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER =
            ENTITY_TYPES.register("watcher", () -> EntityType.Builder.of(WatcherEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("watcher"));
    public static final RegistryObject<EntityType<KillerEntity>> KILLER =
            ENTITY_TYPES.register("killer", () -> EntityType.Builder.of(KillerEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("killer"));
    public static final RegistryObject<EntityType<BleedingEntity>> BLEEDING =
            ENTITY_TYPES.register("bleeding", () -> EntityType.Builder.of(BleedingEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("bleeding"));
    public static final RegistryObject<EntityType<ShadowEntity>> SHADOW =
            ENTITY_TYPES.register("shadow", () -> EntityType.Builder.of(ShadowEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("shadow"));
    /**
     * Registry paths allow only lowercase letters, digits and a few symbols. That is why the
     * ZeroXEntity class is keyed as "zerox" rather than copying the capitals of its class name.
     */
    public static final RegistryObject<EntityType<ZeroXEntity>> ZEROX =
            ENTITY_TYPES.register("zerox", () -> EntityType.Builder.of(ZeroXEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("zerox"));
    public static final RegistryObject<EntityType<TwoXEntity>> TWOX =
            ENTITY_TYPES.register("twox", () -> EntityType.Builder.of(TwoXEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("twox"));
    /**
     * MONSTER puts these types in the hostile group for the natural-spawning mob cap and its
     * despawn distances.
     */
    public static final RegistryObject<EntityType<CinematicEntity>> CINEMATIC =
            ENTITY_TYPES.register("cinematic", () -> EntityType.Builder.of(CinematicEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("cinematic"));
    public static final RegistryObject<EntityType<AngelEntity>> ANGEL =
            ENTITY_TYPES.register("angel", () -> EntityType.Builder.of(AngelEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("angel"));
    public static final RegistryObject<EntityType<DarkEntity>> DARK =
            ENTITY_TYPES.register("dark", () -> EntityType.Builder.of(DarkEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("dark"));
    public static final RegistryObject<EntityType<DarkerEntity>> DARKER =
            ENTITY_TYPES.register("darker", () -> EntityType.Builder.of(DarkerEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("darker"));
    public static final RegistryObject<EntityType<SpectatorEntity>> SPECTATOR =
            ENTITY_TYPES.register("spectator", () -> EntityType.Builder.of(SpectatorEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("spectator"));
    public static final RegistryObject<EntityType<PhaseEntity>> PHASE =
            ENTITY_TYPES.register("phase", () -> EntityType.Builder.of(PhaseEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("phase"));
    /**
     * The same lowercase rule applies here: the ENKLEntity class is registered as "enkl".
     */
    public static final RegistryObject<EntityType<ENKLEntity>> ENKL =
            ENTITY_TYPES.register("enkl", () -> EntityType.Builder.of(ENKLEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("enkl"));
    public static final RegistryObject<EntityType<BloodEntity>> BLOOD =
            ENTITY_TYPES.register("blood", () -> EntityType.Builder.of(BloodEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.95f).build("blood"));

    /**
     * Must be given the mod event bus during mod construction, as ParanoiaModItems is; until
     * registration runs, get() on any entry here throws.
     */
    public static void register(IEventBus eventBus) {
        // Calling this loads the class first, so all eighteen static fields have already queued
        // their entries before the register starts listening. Call it once.
        ENTITY_TYPES.register(eventBus);
    }
}
