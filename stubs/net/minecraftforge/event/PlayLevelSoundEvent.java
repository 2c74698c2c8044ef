// Stand-in for Forge's net.minecraftforge.event.PlayLevelSoundEvent: lets listeners change a sound and its pitch.
package net.minecraftforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class PlayLevelSoundEvent extends Event {
    private Holder<SoundEvent> sound;
    private final float originalPitch;
    private float newPitch;

    /**
     * Only the sound and pitch are kept; Forge's event also carries the level, sound source and
     * volume.
     */
    protected PlayLevelSoundEvent(Holder<SoundEvent> sound, float pitch) {
        this.sound = sound;
        this.originalPitch = pitch;
        this.newPitch = pitch;
    }

    public Holder<SoundEvent> getSound() { return sound; }

    public void setSound(Holder<SoundEvent> sound) { this.sound = sound; }

    public float getOriginalPitch() { return originalPitch; }

    public float getNewPitch() { return newPitch; }

    public void setNewPitch(float pitch) { this.newPitch = pitch; }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound, float pitch) {
            super(sound, pitch);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }
}
