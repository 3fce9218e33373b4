/*
 * Wraps a failure thrown inside a named callback as an unchecked exception whose cause is always
 * the original throwable, alongside the callback's name.
 */
package app.webview.compat

/**
 * Thrown when a callback fails, keeping the callback's name and the
 * exception it threw.
 *
 * @param callbackName Name of the callback that threw.
 * @param exception Exception thrown by the callback.
 */
public class CallbackException(
    @JvmField public val callbackName: CallbackName,
    @JvmField public val exception: Throwable,
) : RuntimeException(exception) {
    override val cause: Throwable
        get() = exception
}
