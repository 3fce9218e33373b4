// Stands in for kotlinx.coroutines' Channel factory under a shrunk name (create = Channel$default).
package mailbox

import kotlinx.coroutines.channels.Channel

object Mailboxes {
    @JvmStatic
    fun create(capacity: Int, onBufferOverflow: Any?, mask: Int): Channel<Any?> = Channel(capacity)
}
