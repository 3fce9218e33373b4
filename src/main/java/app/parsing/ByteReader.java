package app.parsing;

import java.nio.charset.StandardCharsets;

/** Reads big-endian values from a byte array, up to limit bytes. */
public final class ByteReader {
    public final byte[] data;
    public int position;
    public final int limit;

    public ByteReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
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

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = (value << 8) | (data[position++] & 0xff);
        return value;
    }
}
