// Stands in for a Flutter plugin's deferred reply: the result answered later.
package callback

class DeferredReply(@JvmField val result: Any?)
