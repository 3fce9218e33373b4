/*
 * Checks that an AitEntry written to a parcel and read back through CREATOR keeps its control code
 * and URL, as its toString shows.
 */
package app.ait

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AitEntryTest {
    @Test
    fun formatsItselfAndSurvivesAParcel() {
        val parcel = Parcel.obtain()
        AitEntry(1, "http://a/b.html").writeToParcel(parcel, 0)
        // Rewinds so that reading starts at the first byte written.
        parcel.setDataPosition(0)
        val copy = AitEntry.CREATOR.createFromParcel(parcel)
        assertEquals("Ait(controlCode=1,url=http://a/b.html)", copy.toString())
    }
}
