// Stand-in for ExoPlayer's ParsableByteArray: big-endian reads from a byte array at a position.
package common;

public final class ByteReader {
    private final byte[] data;
    private final int limit;
    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int getLimit() {
        return limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) throw new IllegalArgumentException("position " + position);
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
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
}
