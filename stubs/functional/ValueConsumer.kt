// Stands in for androidx.core's Consumer.
package functional

fun interface ValueConsumer<T> {
  fun accept(value: T)
}
