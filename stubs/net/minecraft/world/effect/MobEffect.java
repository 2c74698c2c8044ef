// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: an effect named by its id.
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override
    public String toString() { return name; }
}
