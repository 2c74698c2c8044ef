// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType FLASH = new SimpleParticleType("flash");
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
}
