/*
 * The zoom ratio is fixed at construction and read through ratio().
 */
package cameracore

/** A requested zoom state. */
class CaptureResultHolder(private val ratio: Float) {
    fun ratio() = ratio
}
