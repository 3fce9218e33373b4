package cameracore

/** The camera was not active when an operation needed it. */
class CameraInactiveException(message: String) : Exception(message)
