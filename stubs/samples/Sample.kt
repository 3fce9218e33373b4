// Stands in for Media3's per-key sample data.
package samples

class Sample(@JvmField val data: Any?)
