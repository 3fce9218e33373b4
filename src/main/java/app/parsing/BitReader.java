/*
 * A cursor over bits: every read and skip moves one shared bit position, which setPosition can
 * also set directly.
 */
package app.parsing;

/** Reads big-endian bit fields from a byte array, up to limit bytes. */
public final class BitReader {
    public final byte[] data;
    public final int limit;
    private int bitPosition;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            // Most significant bit first: with data[0] equal to 0xA0, readBits(3) gives binary
            // 101, which is 5.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public void skipBytes(int count) {
        bitPosition += count * 8;
    }

    /** The byte the reader is in. */
    public int getBytePosition() {
        // Rounds down: bit 13 lies in byte 1.
        return bitPosition >> 3;
    }

    public void readBytes(byte[] out, int count) {
        // Reads eight bits per byte, so it works from any bit offset, not only byte boundaries.
        for (int i = 0; i < count; i++) out[i] = (byte) readBits(8);
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }
}
