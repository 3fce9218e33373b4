package cameracore

import java.io.File

/** Where a taken picture is saved. */
class OutputOptions(@JvmField val file: File)
