// Stands in for Media3's filterable manifest.
package manifest

interface Manifest {
  /** This manifest with only the streams that [streamKeys] name. */
  fun copy(streamKeys: List<*>): Any?
}
