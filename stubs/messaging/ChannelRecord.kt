// Stands in for the Flutter engine's BasicMessageChannel: a named channel with its codec.
package messaging


class ChannelRecord(@JvmField val name: String, @JvmField val codec: Any?)
