package encoder

/** Hears an encoder's events. */
interface EncoderCallback {
    fun onEncodeStart()
}
