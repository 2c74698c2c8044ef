/*
 * Plain Monster subclass with its own attribute values and no overridden behaviour.
 */
package com.velvivan.mod.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * One of the screamer faces of the jumpscare overlay, registered as a plain monster.
 */
public class DarkEntity extends Monster {

    public DarkEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Speed and follow range act only through AI goals, and this class registers none of its own.
     * 3 damage is one and a half hearts before armour.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }
}
