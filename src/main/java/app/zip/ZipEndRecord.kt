package app.zip

/** What a zip's end of central directory record tells: comment length, entry count and directory offset. */
class ZipEndRecord(@JvmField val commentByteCount: Int, @JvmField val entryCount: Long, @JvmField val centralDirectoryOffset: Long)
