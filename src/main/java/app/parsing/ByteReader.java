/*
 * Adds no behavior of its own; all reading comes from PacketBuffer.
 */
package app.parsing;

import media.PacketBuffer;

/** Reads big-endian values from a byte array, up to limit bytes: Media3's parsable byte array. */
public final class ByteReader extends PacketBuffer {
    public ByteReader(byte[] data, int limit) {
        super(data, limit);
    }
}
