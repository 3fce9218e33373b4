package app.registry

class RegistryModule(@JvmField val registry: Any?)
