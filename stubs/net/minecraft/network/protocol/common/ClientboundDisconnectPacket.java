// Stand-in for Minecraft's net.minecraft.network.protocol.common.ClientboundDisconnectPacket.
package net.minecraft.network.protocol.common;

import net.minecraft.network.chat.Component;

public record ClientboundDisconnectPacket(Component reason) {
}
