// Stand-in for Compose UI's nativeCanvas: the Android canvas under a Compose one.
package graphics

object NativeCanvases {
    fun nativeCanvasOf(canvas: DrawCanvas) = canvas.nativeCanvas
}
