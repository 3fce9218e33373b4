/*
 * clamp throws IllegalArgumentException if min exceeds max; for example, clamp(15, 0, 10) is 10.
 */
package math

object MathUtils {
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
