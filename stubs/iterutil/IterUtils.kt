// Stands in for Guava's Iterables.
package iterutil

object IterUtils {
  @JvmStatic
  fun getLast(values: List<*>) = values.last()
}
