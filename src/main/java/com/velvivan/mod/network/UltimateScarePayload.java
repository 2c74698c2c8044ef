/*
 * Marks the final scare, after which the client shows a message and closes the game two seconds
 * later; the packet carries no fields.
 */
package com.velvivan.mod.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class UltimateScarePayload implements CustomPacketPayload {
    public static final Type<UltimateScarePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("paranoia", "ultimate_scare"));
    /**
     * Neither direction touches the buffer, so the receiver builds a fresh empty instance from the
     * type alone.
     */
    public static final StreamCodec<FriendlyByteBuf, UltimateScarePayload> CODEC = StreamCodec.of((buf, payload) -> {}, buf -> new UltimateScarePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
