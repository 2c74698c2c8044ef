// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt: a bolt that stays where it struck and harms nothing.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    /** The stand-in's bolts never burn or hurt, so every bolt is visual only. */
    public void setVisualOnly(boolean visualOnly) {}
}
