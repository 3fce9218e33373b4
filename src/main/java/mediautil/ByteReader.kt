package mediautil

/** Reads bytes from an array front to back: Media3's parsable byte array, media.PacketBuffer. */
typealias ByteReader = media.PacketBuffer
