// Stands in for Media3's parsable byte array: big-endian reads from a position up to a limit.
package media;

import java.nio.charset.StandardCharsets;

public class PacketBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public PacketBuffer() {
        this(0);
    }

    public PacketBuffer(int size) {
        data = new byte[size];
        limit = size;
    }

    public PacketBuffer(byte[] data) {
        this(data, data.length);
    }

    public PacketBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) throw new IllegalArgumentException("position " + position);
        this.position = position;
    }

    public void setLimit(int limit) {
        // Media3 rejects a limit below 0 or past data.length; nothing is checked here.
        this.limit = limit;
    }

    public void skipBytes(int count) {
        // No bounds check here; Media3's skipBytes goes through setPosition and throws past the
        // limit.
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = (value << 8) | (data[position++] & 0xff);
        return value;
    }

    /** The text up to the next NUL (which is consumed), or null at the end. */
    public String readString() {
        if (position >= limit) return null;
        int end = position;
        while (end < limit && data[end] != 0) end++;
        String text = new String(data, position, end - position, StandardCharsets.UTF_8);
        position = end < limit ? end + 1 : end;
        return text;
    }

    public void readBytes(int offset, byte[] buffer, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** Empties the buffer for [size] new bytes, growing the array when needed. */
    public void resetTo(int size) {
        resetWith(size, data.length < size ? new byte[size] : data);
    }

    public void resetWith(int size, byte[] data) {
        this.data = data;
        limit = size;
        position = 0;
    }
}
