// Stands in for Media3's scratch byte array and value consumer.
package util

typealias ScratchBuffer = media.PacketBuffer

interface ValueSink<T> {
  fun accept(value: T)
}
