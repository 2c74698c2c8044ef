// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: a registered config and its file name.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    /** Binds the spec to config/<file> under the working directory. */
    public void load() {
        spec.load(Path.of("config", fileName));
    }
}
