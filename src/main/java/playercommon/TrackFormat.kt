package playercommon

/** A track's format: its MIME type, and bitrate when known. */
data class TrackFormat(@JvmField val sampleMimeType: String?, @JvmField val bitrate: Int)
