/*
 * One method: take an untyped request and answer through the ReplyCallback.
 */
package handlers

import replies.ReplyCallback

interface RequestHandler {
  fun handle(request: Any?, callback: ReplyCallback)
}
