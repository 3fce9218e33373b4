// Stands in for CameraX's video capture that owns a recording session.
package video

class CaptureOwner
