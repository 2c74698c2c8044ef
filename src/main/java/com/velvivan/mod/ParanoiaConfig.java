/*
 * Builds the client-side Forge config spec in the static initializer: two boolean switches and a
 * glitch-mode enum, all in the "visual" section. register hands that spec to the mod loading
 * context as a CLIENT config. Other code reads the settings through the static value handles.
 */
package com.velvivan.mod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ParanoiaConfig {
    public static final ForgeConfigSpec CLIENT_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_FLICKERING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_VHS;
    public static final ForgeConfigSpec.EnumValue<GlitchMode> GLITCH_MODE;

    public enum GlitchMode {
        FULL,          // all visual glitches
        MESSAGES_ONLY, // only text messages, no visual glitches
        OFF            // no glitches at all
    }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Every define between push and pop is stored under the "visual" section of the config
        // file.
        builder.comment("Paranoia AYBW — Client Settings").push("visual");

        ENABLE_VHS = builder
                .comment("Enable the VHS camera overlay effect globally.",
                         "When true: VHS renders at all times (no camera needed).",
                         "When false: VHS only renders when holding the VHS Camera item.")
                .define("enableVHS", false);

        ENABLE_FLICKERING = builder
                .comment("Enable flickering/flashing effects (jumpscares, screen flashes).",
                         "EPILEPSY WARNING: Disable this if you have photosensitive epilepsy.")
                .define("enableFlickering", true);

        GLITCH_MODE = builder
                .comment("Controls visual glitch effects (screen corruption, RGB split, etc.).",
                         "FULL: all visual glitches active (default experience).",
                         "MESSAGES_ONLY: only text messages shown, no visual distortion.",
                         "OFF: all glitch effects completely disabled.")
                .defineEnum("glitchMode", GlitchMode.FULL);

        builder.pop();

        // All three value handles are assigned before build, and the finished spec is what
        // register passes to Forge.
        CLIENT_SPEC = builder.build();
    }

    public static void register(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, CLIENT_SPEC);
    }
}
