/*
 * Feeds Messages straight into EventHandler.handleMessage, with the handler built four ways:
 * around a dialog, a LocalBroadcaster, a codec input queue and a ButtonsHandler. Each message's
 * what, arg1 and obj choose what the wrapped object does, and because the calls are direct no
 * looper has to run.
 */
package app.misc

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaCodec
import android.os.Looper
import android.os.Message
import org.robolectric.RuntimeEnvironment
import broadcast.LocalBroadcaster
import broadcast.ReceiverRecord
import codec.AsyncInputQueue
import codec.QueuedInput
import common.PendingBroadcast
import input.ButtonsHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dialogButtonsReachTheirListenerWithTheDialog() {
        val dialog = AlertDialog.Builder(app).create()
        var got: Pair<DialogInterface?, Int>? = null
        val click = DialogInterface.OnClickListener { d, which -> got = d to which }
        // Here what is -2 and obj is the listener; the listener gets back the wrapped dialog and
        // the same -2.
        EventHandler(dialog).handleMessage(Message.obtain(null, -2, click))
        assertSame(dialog, got!!.first)
        assertEquals(-2, got!!.second)
    }

    @Test
    fun deliversQueuedBroadcastsToLiveReceiversOnly() {
        val broadcaster = LocalBroadcaster(app)
        val seen = ArrayList<String>()
        val live = ReceiverRecord(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { seen.add(i.action!!) }
        })
        val dead = ReceiverRecord(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { seen.add("dead") }
        })
        // A receiver marked dead is skipped even though it is still listed in a pending broadcast.
        dead.dead = true
        broadcaster.pendingBroadcasts.add(PendingBroadcast(Intent("a"), arrayListOf(live, dead)))
        broadcaster.pendingBroadcasts.add(PendingBroadcast(Intent("b"), arrayListOf(live)))
        // Message 1 drains every pending broadcast in queue order, so a reaches the live receiver
        // before b, and the queue ends empty.
        EventHandler(broadcaster, Looper.getMainLooper(), 1).handleMessage(Message.obtain(null, 1))
        assertEquals(listOf("a", "b"), seen)
        assertTrue(broadcaster.pendingBroadcasts.isEmpty())
    }

    @Test
    fun codecQueueKeepsTheFirstErrorAndReturnsInputsToThePool() {
        val queue = AsyncInputQueue(MediaCodec.createByCodecName("c2.android.aac.decoder"))
        val handler = EventHandler(queue, Looper.getMainLooper(), 2)
        // The pool is shared at class level, so it is cleared first so that peek sees this test's
        // input.
        AsyncInputQueue.pool.clear()
        handler.handleMessage(Message.obtain(null, 7))
        // Messages 7 and 8 both record an error, but only the first is kept, so the pending error
        // reads "7".
        handler.handleMessage(Message.obtain(null, 8))
        assertEquals("7", queue.pendingError.get()!!.message)
        val input = QueuedInput()
        handler.handleMessage(Message.obtain(null, 1, input))
        assertSame(input, AsyncInputQueue.pool.peek())
        // Message 3 opens the condition variable, so block(0) returns true at once.
        handler.handleMessage(Message.obtain(null, 3))
        assertTrue(queue.conditionVariable.block(0))
    }

    @Test
    fun volumeKeysAreNamedToTheListener() {
        val buttons = ButtonsHandler()
        val sent = ArrayList<String>()
        buttons.listener = ButtonsHandler.Listener { sent.add(it) }
        val handler = EventHandler(buttons)
        handler.handleMessage(Message.obtain().apply { arg1 = 1 })
        handler.handleMessage(Message.obtain().apply { arg1 = 0 })
        // arg1 of 1 sends VOLUME_UP, 0 sends VOLUME_DOWN, and 2 sends nothing.
        handler.handleMessage(Message.obtain().apply { arg1 = 2 })
        assertEquals(listOf("VOLUME_UP", "VOLUME_DOWN"), sent)
    }
}
