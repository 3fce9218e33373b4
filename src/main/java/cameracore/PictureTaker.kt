/*
 * A single call carries the destination, the executor and the SaveCallback.
 */
package cameracore

import imagecapture.SaveCallback
import java.util.concurrent.Executor

/** Takes a picture and saves it as the options say. */
interface PictureTaker {
    fun takePicture(options: OutputOptions, executor: Executor, callback: SaveCallback)
}
