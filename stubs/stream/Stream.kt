// Stands in for Media3's RTSP messages and seek position.
package stream

import android.net.Uri
import headers.RequestBuilder

class SeekPosition {
  @JvmField
  var position = 0L
}

/** A message's headers; [value] gives the last value under a name. */
class HeaderSet(builder: RequestBuilder) {
  @JvmField
  val multimap = builder.multimap

  fun value(name: String) = multimap.valuesFor(name).lastOrNull()
}

class ResponseHead

class RtspRequest(@JvmField val uri: Uri, @JvmField val method: Int, @JvmField val headers: HeaderSet, @JvmField val body: String)

object RtspMessages {
  private val methods = listOf(
    "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP",
    "SET_PARAMETER", "TEARDOWN",
  )

  /** The request line, one line per header value, a blank line, then the body. */
  @JvmStatic
  fun toLines(request: RtspRequest): List<String> {
    val lines = arrayListOf("${methods[request.method]} ${request.uri} RTSP/1.0")
    for ((name, values) in request.headers.multimap.map) values.forEach { lines.add("$name: $it") }
    return lines + listOf("", request.body)
  }
}
