// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a plain byte buffer.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /**
     * Buffers made this way cannot be read, and bytes written are never readable back, unlike
     * Minecraft's, which reads what it writes.
     */
    public FriendlyByteBuf() { in = null; }

    public FriendlyByteBuf(byte[] data) { in = new DataInputStream(new java.io.ByteArrayInputStream(data)); }

    public byte[] array() { return bytes.toByteArray(); }

    private interface Io<T> { T run() throws IOException; }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return io(() -> { out.writeBoolean(value); return this; }); }

    public FriendlyByteBuf writeInt(int value) { return io(() -> { out.writeInt(value); return this; }); }

    public FriendlyByteBuf writeFloat(float value) { return io(() -> { out.writeFloat(value); return this; }); }

    public boolean readBoolean() { return io(in::readBoolean); }

    public int readInt() { return io(in::readInt); }

    public float readFloat() { return io(in::readFloat); }
}
