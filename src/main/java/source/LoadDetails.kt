package source

/** A media load's track type and format. */
class LoadDetails(@JvmField val trackType: Int, @JvmField val format: Any?)
