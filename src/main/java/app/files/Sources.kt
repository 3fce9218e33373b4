/*
 * Lets Java callers wrap an Okio source in a buffered source.
 */
package app.files

import okio.Source
import okio.buffer

object Sources {
    @JvmStatic
    fun buffer(source: Source) = source.buffer()
}
