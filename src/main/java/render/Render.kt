package render

/** A renderer's decoder counters. */
class DecoderStats {
  @JvmField
  var decoderReleaseCount = 0
}

interface RendererListener {
  fun onVideoDisabled(counters: DecoderStats)
}
