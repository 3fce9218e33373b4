/*
 * Value types for the channel codec. As data classes, they compare and hash by content, so a
 * decoded value equals one built with the same fields.
 */
package channel.codec

// The values ChannelMessageCodec carries, each under its own tag. An enum variant is its
// ordinal + 1, and 0 stands for no value (see enums.EnumCodes).

data class LongValue(val value: Long)

data class CodedValue(val value: Long?, val variant: Int)

/** A value that writes itself as a field list (tag 130). */
interface Encodable {
    fun encode(): List<Any?>
}

/** The tag-130 value: its fields as they came. */
data class ListValue(val fields: List<Any?>) : Encodable {
    /**
     * Returns the held list itself rather than a copy.
     */
    override fun encode(): List<Any?> = fields
}

data class BoolValue(val value: Boolean)

/**
 * code equals the ordinal here. Under the codec's ordinal + 1 rule, BELOW travels as 2.
 */
enum class TextPlacement(val code: Int) { ABOVE(0), BELOW(1) }

/**
 * END has code 2, but it travels as 3 under the ordinal + 1 rule.
 */
enum class TextAlignment(val code: Int) { START(0), CENTER(1), END(2) }

data class PlacedText(val placement: TextPlacement, val alignment: TextAlignment, val text: String?)

data class DetailedText(val alignment: TextAlignment, val text: String, val scale: Double, val enabled: Boolean, val label: String)

data class DoublePair(val x: Double, val y: Double)

data class CompositeValue(val enabled: Boolean, val variant: Int, val coded: CodedValue?, val nested: ListValue?)
