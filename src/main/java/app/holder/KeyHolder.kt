package app.holder

/** A number held as three 32-bit parts, high to low. */
class KeyHolder(@JvmField val high: Long, @JvmField val middle: Long, @JvmField val low: Long)
