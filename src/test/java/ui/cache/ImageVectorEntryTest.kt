/*
 * Checks that ImageVectorEntry equality and hash code go by both the vector and the flags, so
 * entries for one vector with flags 0x200 and 0x100 differ.
 */
package ui.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import vector.ImageVector

class ImageVectorEntryTest {
    @Test
    fun equalOnVectorAndFlags() {
        val vector = ImageVector("Filled.Close")
        assertEquals(ImageVectorEntry(vector, 0x200), ImageVectorEntry(vector, 0x200))
        assertEquals(ImageVectorEntry(vector, 0x200).hashCode(), ImageVectorEntry(vector, 0x200).hashCode())
        assertNotEquals(ImageVectorEntry(vector, 0x200), ImageVectorEntry(vector, 0x100))
    }
}
