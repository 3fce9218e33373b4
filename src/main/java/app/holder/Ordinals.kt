package app.holder

/** The 0-based position of an enum constant. */
object Ordinals {
    /**
     * The first constant gives 0, the third gives 2.
     */
    @JvmStatic
    fun indexOf(value: Enum<*>) = value.ordinal
}
