// Stand-in for a producer's failure result.
package resource

class FailureResult(@JvmField val error: Throwable)
