// Stands in for Media3's listener event and sample consumer.
package listeners

fun interface ListenerEvent {
  fun invoke(listener: Any?)
}

fun interface SampleConsumer {
  fun accept(sink: Any?)
}
