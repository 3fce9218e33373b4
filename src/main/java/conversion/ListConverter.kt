package conversion

import channel.codec.ListValue

object ListConverter {
    /** Turns a decoded field list back into its tag-130 value. */
    fun convert(fields: List<*>): ListValue = ListValue(fields.toList())
}
