// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Holds only the break sound, unlike Minecraft's.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_BREAK);

    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) { this.breakSound = breakSound; }

    public SoundEvent getBreakSound() { return breakSound; }
}
