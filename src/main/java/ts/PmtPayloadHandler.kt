package ts

/** The reader of the program map table that the PAT names under [pid]. */
class PmtPayloadHandler(@JvmField val extractor: TransportStreamExtractor, @JvmField val pid: Int)
