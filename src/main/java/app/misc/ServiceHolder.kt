package app.misc

/** A system service looked up once. */
class ServiceHolder(@JvmField val service: Any?)
