/*
 * Supplies a Bundle for saved state in one of two modes fixed by the constructor. Built from a
 * delegate host, it calls getDelegate and returns an empty bundle. Built from a registry, it
 * registers itself under a fixed key and saves its set of class names.
 */
package app.misc

import android.os.Bundle
import savedstate.StateProvider
import savedstate.StateRegistry

class StateBundleProvider : StateProvider {
    val kind : Int
    val state : Any

    constructor (host : DelegateHost) {
        kind = 0
        state = host
    }
    constructor (registry : StateRegistry) {
        kind = 1
        state = LinkedHashSet<String>()
        // The provider registers itself during construction, so it is in the registry before any
        // name is added. saveState reads the set only when it is called.
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle
    {
        when (kind)
        {
            0 ->
            {
                val bundle =  Bundle()
                (state as DelegateHost).getDelegate()
                return bundle
            }

            else ->
            {
                val bundle = Bundle()
                // LinkedHashSet keeps insertion order in the saved list. An empty set is saved as
                // an empty list under the same key.
                bundle.putStringArrayList("classes_to_restore", ArrayList(state as Set<String>))
                return bundle
            }
        }
    }
}
