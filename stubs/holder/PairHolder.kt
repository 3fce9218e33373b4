// Stands in for a mutable pair that is cleared after use.
package holder

class PairHolder(@JvmField var first: Any?, @JvmField var second: Any?)
