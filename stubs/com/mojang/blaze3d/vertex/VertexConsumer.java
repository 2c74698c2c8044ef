// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: a buffer that takes vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
