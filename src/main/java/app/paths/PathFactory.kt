/*
 * Lets Java callers turn a java.io.File into an Okio Path.
 */
package app.paths

import java.io.File
import okio.Path.Companion.toOkioPath

object PathFactory {
    @JvmStatic
    fun fromFile(file: File) = file.toOkioPath()
}
