// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    /**
     * The source argument is dropped here, while Forge's event keeps it for getSource().
     */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) { super(entity); }
}
