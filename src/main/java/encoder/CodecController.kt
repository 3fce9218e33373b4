package encoder

/** The controls of one encoder session. */
class CodecController(@JvmField val session: CodecSession)
