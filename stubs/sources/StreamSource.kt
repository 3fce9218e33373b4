// Stands in for Media3's BaseUrl: a stream location with its priority and weight.
package sources

class StreamSource(@JvmField val location: String, @JvmField val priority: Int, @JvmField val weight: Int)
