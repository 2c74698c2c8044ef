/*
 * Monster subclass that only adds an attribute set; its behaviour is Monster's unchanged.
 */
package com.velvivan.mod.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Spawned by EventTriggers within 10 blocks of the player.
 */
public class BleedingEntity extends Monster {

    /**
     * Matches the two-argument factory form, which lets ParanoiaModEntities register it as
     * BleedingEntity::new.
     */
    public BleedingEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * 20 health is ten hearts, and 4 damage is two hearts before armour.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }
}
