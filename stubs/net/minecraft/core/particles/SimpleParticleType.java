// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: a particle named by its id.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override
    public String toString() { return name; }
}
