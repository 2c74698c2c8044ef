/*
 * Signals a jumpscare with no data attached; its registered type alone tells the receiver what
 * happened.
 */
package com.velvivan.mod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record JumpscarePayload() implements CustomPacketPayload {
    public static final Type<JumpscarePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("paranoia", "jumpscare"));
    /**
     * Writes nothing and builds a new empty record on read, so the packet body is empty and any
     * two instances are equal.
     */
    public static final StreamCodec<FriendlyByteBuf, JumpscarePayload> CODEC = StreamCodec.of(
            (buf, payload) -> {}, buf -> new JumpscarePayload()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
