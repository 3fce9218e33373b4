// Stand-in for kotlinx.coroutines' closed-channel token: the cause it was closed with.
package channels

class ClosedResult(val cause: Throwable?)
