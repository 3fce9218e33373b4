// Stands in for a Flutter plugin's pending method result, completed without a value.
package channel

fun interface MethodResult {
    fun complete()
}
