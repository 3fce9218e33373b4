// Stands in for the webview_flutter Pigeon reply (kind 5): a Dart answer becomes success or error for the callback.
package webview

class ReplyHandler(@JvmField val kind: Int, @JvmField val channelName: String, @JvmField val callback: (Any?) -> Unit) : channel.MessageChannel.Reply<Any?> {
    override fun reply(value: Any?) {
        callback(
            when {
                value !is List<*> -> IllegalStateException("Unable to establish connection on channel: '$channelName'.")
                // Pigeon fails with a FlutterError holding code, message and details, not an
                // IllegalStateException.
                value.size > 1 -> IllegalStateException("${value[0]}: ${value[1]}")
                else -> null
            }
        )
    }
}
