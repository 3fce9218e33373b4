// Stands in for Media3's parsable byte array: big-endian reads from a position up to a limit.
package media;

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
        this.data = data;
        limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) throw new IllegalArgumentException("position " + position);
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int count) {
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
