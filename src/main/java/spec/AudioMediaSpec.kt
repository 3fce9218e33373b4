package spec

/** The audio a recording asks for; -1 in a field means "pick for me". */
class AudioMediaSpec(
    @JvmField val source: Int,
    @JvmField val sourceFormat: Int,
    @JvmField val channelCount: Int,
    @JvmField val sampleRate: Int
)
