/*
 * Declares eight sound events in the "paranoia" namespace through a Forge DeferredRegister. Each
 * static field holds a RegistryObject whose supplier is queued when the class initializes and only
 * runs when the registry event fires. register(eventBus) must be given the mod event bus, or the
 * queued sounds are never created.
 */
package com.velvivan.mod.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 自定义声音注册
 *
 * - jumpscare         跳吓惊吓音效
 * - whisper           耳语声
 * - heartbeat         心跳声
 * - ambient_drone     环境低音
 * - creepy_giggle     诡异笑声
 * - cross_use         十字架使用音效
 * - ambient_music_1   氛围音乐1
 * - ambient_music_2   氛围音乐2
 */
public class ParanoiaSounds {

    /**
     * This field must stay above the sound fields, because static initializers run in textual
     * order and registerSoundEvent would otherwise call register on a null SOUND_EVENTS.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "paranoia");

    public static final RegistryObject<SoundEvent> JUMPSCARE =
            registerSoundEvent("jumpscare");

    public static final RegistryObject<SoundEvent> WHISPER =
            registerSoundEvent("whisper");

    public static final RegistryObject<SoundEvent> HEARTBEAT =
            registerSoundEvent("heartbeat");

    public static final RegistryObject<SoundEvent> AMBIENT_DRONE =
            registerSoundEvent("ambient_drone");

    public static final RegistryObject<SoundEvent> CREEPY_GIGGLE =
            registerSoundEvent("creepy_giggle");

    public static final RegistryObject<SoundEvent> CROSS_USE =
            registerSoundEvent("cross_use");

    public static final RegistryObject<SoundEvent> AMBIENT_MUSIC_1 =
            registerSoundEvent("ambient_music_1");

    public static final RegistryObject<SoundEvent> AMBIENT_MUSIC_2 =
            registerSoundEvent("ambient_music_2");

    /**
     * The name serves both as the registry key and as the sound location path, so "whisper"
     * becomes paranoia:whisper, and the event's hearing range scales with playback volume.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("paranoia", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
