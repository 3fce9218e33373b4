// Stand-in for Compose UI's semantics modifier holding a property value.
package props

class PropertyHolder(@JvmField val value: Any?)
