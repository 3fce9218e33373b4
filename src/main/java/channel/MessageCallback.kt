/*
 * message arrives already decoded as Any?, and answers go through the ReplyForwarder.
 */
package channel

import work.ReplyForwarder

/** Handles a decoded message arriving on a basic message channel. */
interface MessageCallback {
    fun onMessage(message: Any?, reply: ReplyForwarder)
}
