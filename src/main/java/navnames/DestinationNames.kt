/*
 * displayName gives the full package:type/entry name, or the id's decimal text when the lookup
 * fails; for example, 42 gives "42".
 */
package navnames

import android.content.Context
import android.content.res.Resources

object DestinationNames {
  /** The resource name of a destination id, or the id itself when it names no resource. */
  @JvmStatic
  fun displayName(id: Int, context: Context): String =
    try {
      context.resources.getResourceName(id)
    } catch (e: Resources.NotFoundException) {
      id.toString()
    }
}
