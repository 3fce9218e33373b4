/*
 * Extends BaseCodec with tagged encodings for the channel's value types. writeValue writes a
 * one-byte tag from 128 to 136, turns the value into a list of its fields and passes that list
 * back through writeValue, where the base codec writes it. readValueOfType reverses this: it
 * matches the tag, reads the list and rebuilds the object. Enum-like variants travel as EnumCodes
 * codes. Variant 0 is sent as null, and a null or unknown code is read back as 0.
 */
package channel.codec

import conversion.ListConverter
import enums.EnumCodes
import messaging.BaseCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ChannelMessageCodec : BaseCodec() {

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // Each branch writes its tag first and yields the field list; the field order must match
        // the indices read for the same tag in readValueOfType.
        val enc = when (value) {
            is LongValue    -> { stream.write(128); listOf(value.value) }
            is CodedValue   -> { stream.write(129); listOf(value.value, codeOrNull(value.variant)) }
            is Encodable    -> { stream.write(130); value.encode() }
            is BoolValue    -> { stream.write(131); listOf(value.value) }
            is PlacedText   -> { stream.write(132); listOf(value.placement.code, value.alignment.code, value.text) }
            is DetailedText -> { stream.write(133); listOf(value.alignment.code, value.text, value.scale, value.enabled, value.label) }
            is DoublePair   -> { stream.write(134); listOf(value.x, value.y) }
            is DoublePair   -> { stream.write(135); listOf(value.x, value.y) }
            is CompositeValue -> { stream.write(136)
                // Optional parts become nested lists or null, so the list always has four slots;
                // the reader turns slot 2 back into a CodedValue and passes slot 3 through
                // ListConverter.
                listOf(value.enabled,
                    codeOrNull(value.variant),
                    value.coded?.let { listOf(it.value, codeOrNull(it.variant)) },
                    value.nested?.encode()
                )
            }
            else -> {
                // Types with no tag here are written entirely by the base codec, and the return
                // skips the second writeValue call below.
                super.writeValue(stream, value)
                return
            }
        }
        // The field list matches none of the branches above, so this call ends in the base codec's
        // list encoding; nested lists take the same route.
        writeValue(stream, enc)
    }

    /**
     * The tag arrives as a signed byte, so 128 is read as -128 and 136 as -120. Numeric fields may
     * come back as Int or Long, and both are widened to Long. A non-list payload yields null,
     * while an unexpected element type or an unknown placement or alignment code throws.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
        when (type) {
            (-128).toByte() -> (readValue(buffer) as? List<*>)
                ?.let { l -> LongValue((l[0] as? Int)?.toLong() ?: l[0] as Long) }

            (-127).toByte() -> (readValue(buffer) as? List<*>)
                ?.let { l ->
                    CodedValue(
                        (l[0] as? Int)?.toLong() ?: l[0] as Long?,
                        variantOf(l[1] as Int?, 2),
                    )
                }

            (-126).toByte() -> (readValue(buffer) as? List<*>)?.let { l -> ListConverter.convert(l) }

            (-125).toByte() -> (readValue(buffer) as? List<*>)
                ?.let { l -> BoolValue(l[0] as Boolean) }

            (-124).toByte() -> (readValue(buffer) as? List<*>)?.let { l ->
                PlacedText(
                    (l[0] as Int).let { code -> TextPlacement.values().firstOrNull { it.code == code } }!!,
                    (l[1] as Int).let { code -> TextAlignment.values().firstOrNull { it.code == code } }!!,
                    l[2] as String?,
                )
            }

            (-123).toByte() -> (readValue(buffer) as? List<*>)?.let { l ->
                DetailedText(
                    (l[0] as Int).let { code -> TextAlignment.values().firstOrNull { it.code == code } }!!,
                    l[1] as String,
                    l[2] as Double,
                    l[3] as Boolean,
                    l[4] as String,
                )
            }

            (-122).toByte() -> (readValue(buffer) as? List<*>)
                ?.let { l -> DoublePair(l[0] as Double, l[1] as Double) }

            (-121).toByte() -> (readValue(buffer) as? List<*>)
                ?.let { l -> DoublePair(l[0] as Double, l[1] as Double) }

            (-120).toByte() -> (readValue(buffer) as? List<*>)?.let { l ->
                CompositeValue(
                    l[0] as Boolean,
                    variantOf(l[1] as Int?, 6),
                    (l[2] as List<*>?)?.let { inner ->
                        CodedValue(
                            (inner[0] as? Int)?.toLong() ?: inner[0] as Long?,
                            variantOf(inner[1] as Int?, 2),
                        )
                    },
                    (l[3] as List<*>?)?.let { ListConverter.convert(it) },
                )
            }

            else -> super.readValueOfType(type, buffer)
        }

    // A variant of 0 stands for no value and is sent as null.
    private fun codeOrNull(variant: Int): Int? =
        if (variant != 0) EnumCodes.code(variant) else null

    // Finds the variant among the first [count] whose wire code matches; 0 if none.
    private fun variantOf(code: Int?, count: Int): Int {
        // A null code, which codeOrNull produces for variant 0, skips the search and returns 0, so
        // an absent variant survives a round trip.
        if (code != null) {
            for (variant in EnumCodes.values(count)) {
                if (EnumCodes.code(variant) == code) {
                    return variant
                }
            }
        }
        return 0
    }
}
