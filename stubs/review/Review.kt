// Stands in for Play Core's in-app review client; its connection is null without the Play Store.
package review

import com.google.android.gms.common.api.Status
import playcore.PlayConnection
import playcore.PlayLogger

class ReviewClient(@JvmField val packageName: String, @JvmField val connection: PlayConnection?) {
  companion object {
    @JvmField
    val logger = PlayLogger("ReviewService")
  }
}

class ReviewException(@JvmField val status: Status) : Exception(status.statusMessage)
