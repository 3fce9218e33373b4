// Stands in for androidx.savedstate's SavedStateRegistry.SavedStateProvider.
package savedstate

import android.os.Bundle

fun interface StateProvider {
    fun saveState(): Bundle
}
