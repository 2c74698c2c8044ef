// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: a factory with its size, and the vanilla
// types the host owns.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * create builds entities through the stored factory, and the width and height set the bounding
 * box.
 */
public class EntityType<T extends Entity> {
    /**
     * The factory is null, so create throws NullPointerException here, whereas Minecraft's player
     * type creates nothing and returns null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, "Player");
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(LightningBolt::new, 0, 0, "Lightning Bolt");
    public static final EntityType<Cow> COW = new EntityType<>(Cow::new, 0.9F, 1.4F, "Cow");
    public static final EntityType<Pig> PIG = new EntityType<>(Pig::new, 0.9F, 0.9F, "Pig");
    public static final EntityType<Sheep> SHEEP = new EntityType<>(Sheep::new, 0.9F, 1.3F, "Sheep");
    public static final EntityType<Chicken> CHICKEN = new EntityType<>(Chicken::new, 0.4F, 0.7F, "Chicken");
    public static final EntityType<WitherBoss> WITHER = new EntityType<>(WitherBoss::new, 0.9F, 3.5F, "Wither");
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>(EnderDragon::new, 16F, 8F, "Ender Dragon");

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String name;

    private EntityType(EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T create(Level level) { return factory.create(this, level); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    /**
     * This gives a literal of the English name, whereas Minecraft gives a translatable component
     * keyed by the description id.
     */
    public Component getDescription() { return Component.literal(name); }

    @Override
    public String toString() { return name; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /** The stand-in spawns nothing naturally, so the category is not kept. */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String name) { return new EntityType<>(factory, width, height, name); }
    }
}
