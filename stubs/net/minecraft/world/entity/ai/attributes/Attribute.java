// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute: an id with a default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
