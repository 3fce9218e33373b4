// Stand-in for Compose saveable's SaveableStateHolder: a registry per key, and the states saved for keys that left.
package saveable

class SaveableHolder {
    val registries = mutableMapOf<Any?, RegistryEntry?>()
    val savedStates = mutableMapOf<Any?, Any?>()
}
