/*
 * Works on the raw long; no float is ever unpacked.
 */
package app.geometry

/** A point packed in one long: x's float bits high, y's low. */
class PackedPoint(@JvmField val packed: Long) {
    /**
     * The mask drops each half's sign bit, and each half must then equal 0x7FC00000 exactly.
     */
    companion object {
        /** True when both halves are NaN, the packing of an unspecified point. */
        @JvmStatic
        fun isUnspecified(packed: Long) = packed and 0x7FFFFFFF7FFFFFFFL == 0x7FC000007FC00000L
    }
}
