package app.services

import okio.Path

/** A zip entry's [path] and the [offset] of its local header. */
class ZipEntryInfo(@JvmField val path: Path, @JvmField val offset: Long)
