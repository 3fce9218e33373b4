// Stand-in for kotlinx-serialization-json's JsonObject under a shrunk name: its content map in a.
package kotlinx.serialization.json

class c_2(@JvmField val a: Map<String, Any?>)
