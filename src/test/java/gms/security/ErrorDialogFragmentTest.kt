/*
 * Checks ErrorDialogFragment with only a context set. It builds one AlertDialog and hands that
 * same one out again, and leaves h false. It returns a Dialog put in its dialog property instead,
 * and passes the dialog given to onCancel on to cancelListener.
 */
package gms.security

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorDialogFragmentTest {
    @Test
    fun givesItsDialogOrOneBlankAlertAndForwardsCancel() {
        val fragment = ErrorDialogFragment()
        fragment.context = RuntimeEnvironment.getApplication()
        val blank = fragment.k()
        assertTrue(blank is AlertDialog)
        assertSame(blank, fragment.k())
        assertFalse(fragment.h)
        val given = Dialog(fragment.context)
        // The given dialog is set after the blank alert already exists and still wins, so the
        // property is read on each call.
        fragment.dialog = given
        assertSame(given, fragment.k())
        var cancelled: DialogInterface? = null
        fragment.cancelListener = DialogInterface.OnCancelListener { cancelled = it }
        fragment.onCancel(given)
        assertEquals(given, cancelled)
    }
}
