package core

/** Camera states; a camera starts CLOSED. */
object CameraStatusFactory {
    const val CLOSED = "CLOSED"

    @JvmStatic
    fun placeholder(): Any = CLOSED
}
