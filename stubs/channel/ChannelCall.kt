// Stands in for the Flutter engine's MethodCall under its full member names.
package channel

class ChannelCall(@JvmField val method: String, @JvmField val arguments: Any?)
