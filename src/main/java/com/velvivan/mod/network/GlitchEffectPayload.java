/*
 * Carries one integer glitch code from the server to the client, identified on the wire as
 * glitch_effect in the paranoia namespace.
 */
package com.velvivan.mod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class GlitchEffectPayload implements CustomPacketPayload {
    public final int glitchType;

    public static final Type<GlitchEffectPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("paranoia", "glitch_effect"));
    /**
     * Writes and reads the code as a single four-byte int, so a value decodes exactly as it was
     * sent; the client acts only when it is 0.
     */
    public static final StreamCodec<FriendlyByteBuf, GlitchEffectPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeInt(payload.glitchType),
            buf -> new GlitchEffectPayload(buf.readInt())
    );

    public GlitchEffectPayload(int glitchType) {
        this.glitchType = glitchType;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
