// Stands in for androidx.savedstate's SavedStateRegistry: providers by key.
package savedstate

class StateRegistry {
    @JvmField val providers = LinkedHashMap<String, StateProvider>()

    fun registerProvider(key: String, provider: StateProvider) {
        require(providers.putIfAbsent(key, provider) == null) { "SavedStateProvider with the given key is already registered" }
    }
}
