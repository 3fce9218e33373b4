package app.registry.model

class RegistryItem(@JvmField val name: String)
