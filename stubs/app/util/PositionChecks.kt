// Stands in for Compose UI's "is specified" check of a packed offset.
package app.util

object PositionChecks {
    const val UNSPECIFIED = Long.MIN_VALUE

    fun isDefined(packed: Long) = packed != UNSPECIFIED
}
