package channel.codec

import messaging.BaseCodec
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.ByteBuffer

class ChannelMessageCodecTest {
    private fun roundTrip(value: Any?) = ChannelMessageCodec.decodeMessage(ChannelMessageCodec.encodeMessage(value))

    @Test
    fun customTypesComeBackEqualAndStandardValuesPassThrough() {
        val values = listOf(
            LongValue(5), CodedValue(7, 2), BoolValue(true), ListValue(listOf("a", 1)),
            PlacedText(TextPlacement.BELOW, TextAlignment.END, null),
            DetailedText(TextAlignment.CENTER, "t", 1.5, false, "l"), DoublePair(1.0, 2.0),
            CompositeValue(true, 6, CodedValue(null, 0), ListValue(listOf(true))),
            CompositeValue(false, 0, null, null), "s", mapOf("k" to listOf(1, null)), null,
        )
        values.forEach { assertEquals(it, roundTrip(it)) }
        val wire = ChannelMessageCodec.encodeMessage(LongValue(5))!!
        assertEquals(128, wire.get().toInt() and 0xff)
        assertEquals(BaseCodec.INSTANCE.encodeMessage(listOf(5L)), wire.slice())
        // Only two variants are searched for a CodedValue; an Int is taken as a long.
        assertEquals(CodedValue(1, 0), roundTrip(CodedValue(1, 3)))
        assertEquals(LongValue(4), decode(128, listOf(4)))
    }

    @Test(expected = NullPointerException::class)
    fun unknownEnumCodeFails() {
        decode(132, listOf(9, 0, "x"))
    }

    private fun decode(tag: Int, fields: List<Any?>): Any? {
        val body = BaseCodec.INSTANCE.encodeMessage(fields)!!
        val buffer = ByteBuffer.allocate(body.remaining() + 1).put(tag.toByte()).put(body)
        return ChannelMessageCodec.decodeMessage(buffer.flip())
    }
}
