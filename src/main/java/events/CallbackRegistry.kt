package events

class RegistryEvent(@JvmField val name: String, @JvmField val data: Any?)

/** Hands each event to the listeners registered for its name. */
class CallbackRegistry {
  @JvmField
  val listeners = HashMap<String, MutableList<(RegistryEvent) -> Unit>>()

  companion object {
    @JvmField
    val lock = Any()

    @JvmStatic
    fun handleEvent(registry: CallbackRegistry, event: RegistryEvent) {
      registry.listeners[event.name]?.forEach { it(event) }
    }
  }
}
