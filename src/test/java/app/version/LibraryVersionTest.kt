package app.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LibraryVersionTest {
    @Test
    fun equalByNameAndVersionAndRejectsNulls() {
        assertEquals(LibraryVersion("a", "1"), LibraryVersion("a", "1"))
        assertEquals(LibraryVersion("a", "1").hashCode(), LibraryVersion("a", "1").hashCode())
        assertNotEquals(LibraryVersion("a", "1"), LibraryVersion("1", "a"))
        assertEquals("LibraryVersion{libraryName=a, version=1}", LibraryVersion("a", "1").toString())
        assertEquals("Null libraryName", runCatching { LibraryVersion(null, "1") }.exceptionOrNull()!!.message)
        assertEquals("Null version", runCatching { LibraryVersion("a", null) }.exceptionOrNull()!!.message)
    }
}
