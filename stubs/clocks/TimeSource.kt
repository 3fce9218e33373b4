// Stands in for datatransport's Clock.
package clocks

fun interface TimeSource {
  fun getTime(): Long
}
