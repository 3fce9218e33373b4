// Stand-in for the onDispose blocks of Compose's AnimatedContent, SaveableStateHolder and the navigation
// dialog host: what leaves with the effect.
package transition

import navigation.RouteEntry
import observers.EntryObserver
import runtime.DisposableHandle
import saveable.RegistryEntry
import saveable.SaveableHolder
import snapshot.ObservableList

class EffectDisposer private constructor(private val release: () -> Unit) : DisposableHandle {
    /** A content leaves the visible contents, and the holder forgets its size. Kind 0 is the only one. */
    constructor(list: ObservableList, content: Any?, holder: TransitionHolder?, kind: Int) :
        this({
            list.remove(content)
            holder?.targetSizes?.remove(content)
        })

    /** The key's saved values go back to the holder's saved states, and its registry is dropped. */
    constructor(entry: RegistryEntry?, holder: SaveableHolder, key: Any?) :
        this({
            // An empty or null entry leaves any earlier saved state under the key in place;
            // Compose's holder removes the key from its saved states.
            if (entry != null && entry.values.isNotEmpty()) holder.savedStates[key] = entry.values.toMap()
            holder.registries.remove(key)
        })

    /** The entry's transition completes and it leaves the list. */
    constructor(observer: EntryObserver?, entry: RouteEntry, list: ObservableList) :
        this({
            observer?.onTransitionComplete(entry)
            list.remove(entry)
        })

    override fun dispose() = release()
}
