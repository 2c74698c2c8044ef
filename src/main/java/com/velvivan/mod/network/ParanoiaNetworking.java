/*
 * Builds the mod's network channel and registers five message types on it. Each registration pairs
 * an encoder, a decoder that rebuilds the message from the buffer, and a main-thread handler in
 * ClientPacketHandler. register() must run before anything uses INSTANCE, which stays null until
 * then. Ids come from one shared counter, so the order of the messageBuilder calls fixes each
 * type's id, from JumpscarePayload at 0 to GlitchEffectPayload at 4.
 */
package com.velvivan.mod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.SimpleChannel;

/**
 * 载荷注册服务
 *
 * 使用 {@link ChannelBuilder} 构建 SimpleChannel 并注册各载荷类型
 */
public class ParanoiaNetworking {

    /** Channel 实例 */
    public static SimpleChannel INSTANCE;

    /**
     * The counter is shared by every registration: id() returns the current value and then
     * increments it, so the first call gives 0 and the fifth gives 4.
     */
    private static int packetId = 0;
    private static int id() {
        return packetId++;
    }

    public static void register() {
        // The acceptedVersions lambda returns true for any status and version, so protocol version
        // 1 never causes a peer to be rejected.
        INSTANCE = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("paranoia", "messages"))
            .networkProtocolVersion(1)
            .acceptedVersions((status, version) -> true)
            .simpleChannel();

        // JumpscarePayload carries no data: the encoder writes nothing and the decoder builds an
        // empty instance.
        INSTANCE.messageBuilder(JumpscarePayload.class, id())
            .encoder((msg, buf) -> {})
            .decoder((buf) -> new JumpscarePayload())
            .consumerMainThread(ClientPacketHandler::handleJumpscare)
            .add();

        // Sanity travels as a single float, 4 bytes, which the decoder reads back with readFloat.
        INSTANCE.messageBuilder(SanitySyncPayload.class, id())
            .encoder((msg, buf) -> buf.writeFloat(msg.sanity))
            .decoder((buf) -> new SanitySyncPayload(buf.readFloat()))
            .consumerMainThread(ClientPacketHandler::handleSanitySync)
            .add();

        INSTANCE.messageBuilder(WorldEventPayload.class, id())
            .encoder((msg, buf) -> {
                // The decoder reads these back in write order. Java evaluates arguments left to
                // right, so the readBooleans are heavyFog, redMoon and bloodFog in turn.
                buf.writeBoolean(msg.heavyFog);
                buf.writeBoolean(msg.redMoon);
                buf.writeBoolean(msg.bloodFog);
            })
            .decoder((buf) -> new WorldEventPayload(buf.readBoolean(), buf.readBoolean(), buf.readBoolean()))
            .consumerMainThread(ClientPacketHandler::handleWorldEvent)
            .add();

        INSTANCE.messageBuilder(UltimateScarePayload.class, id())
            .encoder((msg, buf) -> {})
            .decoder((buf) -> new UltimateScarePayload())
            .consumerMainThread(ClientPacketHandler::handleUltimateScare)
            .add();

        // glitchType is sent as a plain int and read back unchanged, so the handler receives
        // exactly the value the sender set.
        INSTANCE.messageBuilder(GlitchEffectPayload.class, id())
            .encoder((msg, buf) -> buf.writeInt(msg.glitchType))
            .decoder((buf) -> new GlitchEffectPayload(buf.readInt()))
            .consumerMainThread(ClientPacketHandler::handleGlitchEffect)
            .add();
    }
}
