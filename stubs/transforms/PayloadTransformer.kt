// Stands in for datatransport's Transformer: turns an event payload into bytes.
package transforms

fun interface PayloadTransformer {
  fun apply(payload: Any?): ByteArray
}
