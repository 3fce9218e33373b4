package app.httpcache

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeadKeyComposerTest {
    @Test
    fun graveThenEGivesEGrave() {
        val composer = DeadKeyComposer()
        assertEquals('`', composer.compose(Int.MIN_VALUE or 0x60))
        assertEquals('è', composer.compose('e'.code))
        assertEquals(0, composer.deadKeyState)
    }
}
