// Stands in for Media3's value consumer.
package util

interface ValueSink<T> {
  fun accept(value: T)
}
