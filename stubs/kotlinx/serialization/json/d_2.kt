// Stand-in for kotlinx-serialization-json's JsonPrimitive under a shrunk name: a() gives its content.
package kotlinx.serialization.json

class d_2(private val content: String?) {
    fun a(): String? = content
}
