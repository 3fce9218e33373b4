// Stands in for the Flutter engine's BasicMessageChannel send side: channel.MessageChannel, which encodes, sends and decodes the reply.
package basicchannel

typealias ChannelSender = channel.MessageChannel<Any?>
