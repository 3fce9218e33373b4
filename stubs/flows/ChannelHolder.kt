// Stand-in for kotlinx.coroutines flow's channel-backed producer: the channel it feeds.
package flows

class ChannelHolder(val channel: Any?)
