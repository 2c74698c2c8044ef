/*
 * Defines a monster type whose behaviour is Monster's unchanged, plus its own attribute set.
 */
package com.velvivan.mod.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Rises with the CinematicEntity at the end of its sequence, which spawns and removes it.
 */
public class AngelEntity extends Monster {

    public AngelEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Each add replaces the default that createMonsterAttributes set for that attribute. 40 health
     * is twenty hearts, and 0 attack damage means its melee hits deal nothing.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.FOLLOW_RANGE, 64.0);
    }
}
