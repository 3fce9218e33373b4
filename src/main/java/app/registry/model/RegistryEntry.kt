package app.registry.model

class RegistryEntry(@JvmField val item: RegistryItem)
