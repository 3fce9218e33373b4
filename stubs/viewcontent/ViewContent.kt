// Stands in for androidx.core's ContentInfoCompat and ViewCompat.performReceiveContent.
package viewcontent

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

interface ContentPayloadBuilder {
  fun setLinkUri(uri: Uri?)

  fun setExtras(extras: Bundle?)

  fun build(): Any
}

/** Builds the platform ContentInfo (API 31). */
class PayloadBuilderApi31(clip: ClipData, source: Int) : ContentPayloadBuilder {
  private val builder = ContentInfo.Builder(clip, source)

  override fun setLinkUri(uri: Uri?) {
    builder.setLinkUri(uri)
  }

  override fun setExtras(extras: Bundle?) {
    builder.setExtras(extras)
  }

  override fun build(): Any = builder.build()
}

class CompatPayload(@JvmField val clip: ClipData, @JvmField val source: Int, @JvmField val linkUri: Uri?, @JvmField val extras: Bundle?)

class PayloadBuilderCompat(private val clip: ClipData, private val source: Int) : ContentPayloadBuilder {
  private var linkUri: Uri? = null
  private var extras: Bundle? = null

  override fun setLinkUri(uri: Uri?) {
    linkUri = uri
  }

  override fun setExtras(extras: Bundle?) {
    this.extras = extras
  }

  override fun build(): Any = CompatPayload(clip, source, linkUri, extras)
}

object ViewPayloads {
  /** What the view left of the payload; a payload before API 31 finds no receiver and is left whole. */
  @JvmStatic
  fun receive(view: View, payload: Any): Any? = if (payload is ContentInfo) view.performReceiveContent(payload) else payload
}
