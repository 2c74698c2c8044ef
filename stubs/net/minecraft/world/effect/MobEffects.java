// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect DARKNESS = new MobEffect("darkness");
    public static final MobEffect CONFUSION = new MobEffect("nausea");
    public static final MobEffect BLINDNESS = new MobEffect("blindness");
}
