package analytics

/** A format-change event's payload: when, the new format, the decoder reuse evaluation, and [kind] (1 audio, 0 video). */
data class SampleStore(@JvmField val eventTime: Any?, @JvmField val format: Any?, @JvmField val evaluation: Any?, @JvmField val kind: Int)
