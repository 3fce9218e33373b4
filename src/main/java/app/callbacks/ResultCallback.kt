package app.callbacks

fun interface ResultCallback {
    fun onResult(result: Any?)
}
