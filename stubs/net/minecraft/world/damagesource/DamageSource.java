// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a kind of damage and its causer.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, Entity attacker) {
    public Entity getEntity() { return attacker; }
}
