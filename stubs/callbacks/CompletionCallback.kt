// Stands in for kotlinx.coroutines' completion handler of an actor.
package callbacks

fun interface CompletionCallback {
    fun onComplete(cause: Throwable?)
}
