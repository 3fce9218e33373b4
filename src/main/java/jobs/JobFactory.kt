/*
 * create returns a new SupervisorJob on every call; resolveInt reads a value from the context's
 * theme.
 */
package jobs

import android.content.Context
import android.util.TypedValue
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object JobFactory {
    /**
     * A parent job whose children fail on their own.
     */
    @JvmStatic
    fun create(): CompletableJob = SupervisorJob()

    /** The int (such as a colour) the context's theme gives attr, or def when it gives none. */
    @JvmStatic
    fun resolveInt(context: Context, attr: Int, def: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, references are followed to the final value; data is returned as
        // raw bits, whatever the attribute's type.
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else def
    }
}
