/*
 * Parses zip central directory headers from an okio source into ZipEntryInfo values and indexes
 * them by path. Each readEntry call consumes exactly one header, so repeated calls walk the
 * directory in order.
 */
package app.zipfiles

import app.services.ClasspathHolder
import app.services.ZipEntryInfo
import okio.BufferedSource
import java.io.IOException

object ZipFiles {
    /** Reads one central directory header: the entry's name and local header offset. */
    @JvmStatic
    fun readEntry(source: BufferedSource): ZipEntryInfo {
        val signature = source.readIntLe()
        if (signature != 33639248) throw IOException("bad zip: expected " + hex(33639248) + " but was " + hex(signature))
        source.skip(24L)
        // Masking with 0xffff reads the little-endian short as unsigned, so a raw -1 gives 65535.
        val nameLength = source.readShortLe().toLong() and 0xffff
        // The next two lengths are summed and skipped after the name.
        val skipped = (source.readShortLe().toLong() and 0xffff) + (source.readShortLe().toLong() and 0xffff)
        source.skip(8L)
        // Masked to unsigned 32 bits: a raw -1 becomes 4294967295.
        val offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameLength)
        source.skip(skipped)
        return ZipEntryInfo(ClasspathHolder.ROOT.resolve(name), offset)
    }

    /** The entries by path. */
    @JvmStatic
    fun buildIndex(entries: List<ZipEntryInfo>) = entries.associateBy { it.path }

    @JvmStatic
    fun hex(value: Int) = "0x" + Integer.toHexString(value)
}
