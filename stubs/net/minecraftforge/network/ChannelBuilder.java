// Stand-in for Forge's net.minecraftforge.network.ChannelBuilder: builds a SimpleChannel.
package net.minecraftforge.network;

import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;

    private ChannelBuilder(ResourceLocation name) { this.name = name; }

    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

    /**
     * The version and the acceptance test are both ignored, so no version check is ever made.
     */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    public ChannelBuilder acceptedVersions(BiPredicate<Object, Integer> test) { return this; }

    public SimpleChannel simpleChannel() { return new SimpleChannel(name); }
}
