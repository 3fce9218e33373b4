/*
 * Shows that VersionInfoHolder.userAgent joins name/version pairs with spaces, putting the given
 * set first. It reads the owner's registeredLibraries on every access, so a library added later
 * shows up in the next value.
 */
package app.version

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionInfoHolderTest {
    @Test
    fun userAgentIsDefaultsThenRegisteredLibraries() {
        val owner = ProfileOwner()
        val holder = VersionInfoHolder(linkedSetOf(LibraryVersion("a", "1"), LibraryVersion("b", "2")), owner)
        assertEquals("a/1 b/2", holder.userAgent)
        @Suppress("UNCHECKED_CAST")
        (owner.registeredLibraries as MutableSet<Any>).add(LibraryVersion("c", "3"))
        assertEquals("a/1 b/2 c/3", holder.userAgent)
    }
}
