/*
 * One method for a saved picture with its output options, one for the failure.
 */
package imagecapture

/** Hears whether a picture was saved. */
interface SaveCallback {
    fun onImageSaved(options: cameracore.OutputOptions)

    fun onError(error: Exception)
}
