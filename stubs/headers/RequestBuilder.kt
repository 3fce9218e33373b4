// Stands in for Media3's RTSP header builder, seeded with a request's own headers.
package headers

import collect.HeaderMultimap

class RequestBuilder(userAgent: String?, sessionId: String?, cseq: Int) {
  @JvmField
  val multimap = HeaderMultimap()

  init {
    add("CSeq", cseq.toString())
    if (userAgent != null) add("User-Agent", userAgent)
    if (sessionId != null) add("Session", sessionId)
  }

  fun add(name: String, value: String) = multimap.put(name, value)
}
