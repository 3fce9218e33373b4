/*
 * Writes each orientation callback straight into the shared holder.
 */
package channel.codec

import android.content.Context
import android.view.OrientationEventListener
import app.holder.TaggedHolder

/** Keeps the holder's [TaggedHolder.index] at the device's latest orientation in degrees. */
class OrientationListener(private val holder: TaggedHolder, context: Context) : OrientationEventListener(context) {
  override fun onOrientationChanged(orientation: Int) {
    // ORIENTATION_UNKNOWN (-1) is stored too, for example when the device lies flat.
    holder.index = orientation
  }
}
