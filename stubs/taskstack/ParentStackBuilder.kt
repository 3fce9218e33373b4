// Stands in for androidx.core's TaskStackBuilder: the intents of a synthetic back stack.
package taskstack

import android.content.Context
import android.content.Intent

class ParentStackBuilder(@JvmField val context: Context) {
  @JvmField
  val intents = ArrayList<Intent>()

  /**
   * Adds only the intent itself; androidx's TaskStackBuilder first adds the parent activities
   * declared in the manifest.
   */
  fun addWithParentStack(intent: Intent) = apply { intents.add(intent) }
}
