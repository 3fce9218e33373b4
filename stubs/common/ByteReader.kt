// Stand-in for ExoPlayer's ParsableByteArray: media.PacketBuffer.
package common

typealias ByteReader = media.PacketBuffer
