// Stand-in for Minecraft's net.minecraft.core.Registry: only its type is named, in registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
