// Stand-in for Compose saveable's RegistryHolder: the values one key's content saves.
package saveable

class RegistryEntry {
    val values = mutableMapOf<String, Any?>()
}
