package enums

/** Enum values passed as ints: variant = ordinal + 1, 0 = none; the wire code is the ordinal. */
object EnumCodes {
    fun code(variant: Int): Int = variant - 1

    /** The first [count] variants. */
    fun values(count: Int): IntRange = 1..count
}
