// Stands in for the Flutter engine's BasicMessageChannel: channel.MessageChannel, a named channel with its codec.
package messaging

typealias ChannelRecord = channel.MessageChannel<Any?>
