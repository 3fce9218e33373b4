package app.callbacks

/** Handles one request and answers through the callback. */
interface RequestHandler {
    fun handleRequest(request: Any?, callback: ResultCallback)
}
