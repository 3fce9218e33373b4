/*
 * Routes Handler messages to one of four targets, chosen by the kind set in the constructor. Kind
 * 0 is a dialog held weakly. Kind 1 is a local broadcaster whose pending broadcasts are drained
 * and delivered. Kind 2 is an asynchronous codec input queue that receives buffers, parameters and
 * sync signals. Any other kind, including the 3 set for buttons, is treated as a buttons handler
 * that turns arg1 into a volume event. The dialog form uses the constructing thread's looper, the
 * general form uses the looper it is given, and the buttons form uses the main looper.
 * handleMessage casts target according to kind, so a target that does not match its kind throws.
 */
package app.misc

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import broadcast.LocalBroadcaster
import broadcast.ReceiverRecord
import codec.AsyncInputQueue
import codec.QueuedInput
import common.PendingBroadcast
import input.ButtonsHandler
import java.lang.ref.WeakReference

class EventHandler : Handler {

    val kind: Int
    val target: Any

    /**
     * With no explicit super call, the no-argument Handler constructor runs, which binds to the
     * looper of the thread building it. The dialog is wrapped in a WeakReference so that this
     * handler does not keep it alive.
     */
    constructor(dialog: DialogInterface) {
        kind = 0
        target = WeakReference<DialogInterface>(dialog)
    }

    constructor(target: Any, looper: Looper, kind: Int) : super(looper) {
        this.target = target
        this.kind = kind
    }

    constructor(buttonsHandler: ButtonsHandler) : super(Looper.getMainLooper()) {
        this.kind = 3
        this.target = buttonsHandler
    }

    override fun handleMessage(message: Message) {
        when (kind) {

            1 -> {
                if (message.what == 1) {
                    val broadcaster = target as LocalBroadcaster
                    // Repeats until a pass under the lock finds the pending list empty. Broadcasts
                    // queued by receivers during delivery are therefore picked up in the same
                    // message.
                    do {
                        // Take all pending broadcasts at once, then deliver them outside the lock
                        val broadcasts = synchronized(broadcaster.receivers) {
                            val size = broadcaster.pendingBroadcasts.size
                            // This return sits inside the inline synchronized block, so it exits
                            // handleMessage itself and releases the lock. An empty queue is the
                            // loop's only way out.
                            if (size <= 0) return
                            val pending = arrayOfNulls<PendingBroadcast>(size)
                            // The pending list is copied and cleared while the lock is held.
                            // Receivers then run without the lock, so they can register or send
                            // without blocking this thread.
                            broadcaster.pendingBroadcasts.toArray(pending)
                            broadcaster.pendingBroadcasts.clear()
                            pending
                        }
                        for (broadcast in broadcasts) {
                            val records = broadcast!!.receivers as ArrayList<*>
                            val num = records.size
                            var i = 0
                            while (i < num) {
                                val record = records[i] as ReceiverRecord
                                // dead is read at delivery time, so a record marked dead after the
                                // broadcast was queued is still skipped.
                                if (!record.dead) {
                                    record.receiver.onReceive(broadcaster.appContext, broadcast.intent as Intent)
                                }
                                i++
                            }
                        }
                    } while (true)
                } else {
                    // Any what value other than 1 falls through to the default Handler behaviour.
                    super.handleMessage(message)
                }
            }

            0 -> {
                when (message.what) {
                    // The three button constants are negative, so they cannot collide with the
                    // dismiss code 1. If the dialog has already been collected, the weak reference
                    // yields null, and the listener receives null as its dialog.
                    DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE ->
                        (message.obj as DialogInterface.OnClickListener).onClick(
                                (target as WeakReference<*>).get() as DialogInterface?,
                                message.what
                            )

                    // Here the dialog comes from message.obj, not from the weak reference.
                    1 ->
                        (message.obj as DialogInterface).dismiss()
                }
            }

            2 ->
            {
                val inputQueue = target as AsyncInputQueue
                var queuedInput : QueuedInput? = null

                // A what value outside 1 to 4 is recorded as an IllegalStateException whose
                // message is that number.
                when (message.what)
                {
                    1 -> {
                        val input = message.obj as QueuedInput
                        queuedInput = input
                        try {
                            inputQueue.codec.queueInputBuffer(input.index, input.offset, input.size, input.presentationTimeUs, input.flags)
                        } catch (e: RuntimeException) {
                            // compareAndSet from null keeps only the first failure. Later failures
                            // are dropped until the holder of pendingError resets it.
                            inputQueue.pendingError.compareAndSet(null, e)
                        }
                    }
                    2 -> {
                        val input = message.obj as QueuedInput
                        queuedInput = input
                        try {
                            // cryptoLock belongs to AsyncInputQueue rather than to this instance.
                            // Secure submissions are therefore serialized across every queue, not
                            // only this one.
                            synchronized(AsyncInputQueue.cryptoLock) {
                                inputQueue.codec.queueSecureInputBuffer(input.index, input.offset, input.cryptoInfo, input.presentationTimeUs, input.flags)
                            }
                        } catch (e: RuntimeException) {
                            inputQueue.pendingError.compareAndSet(null, e)
                        }
                    }
                    3 -> {
                        // The looper handles messages in order, so when this opens, every message
                        // sent earlier has already been handled.
                        inputQueue.conditionVariable.open()
                    }

                    4 ->
                    {
                        val parameters = message.obj as Bundle
                        try
                        {
                            inputQueue.codec.setParameters(parameters)
                        }
                        catch (e: RuntimeException)
                        {
                            inputQueue.pendingError.compareAndSet(null, e)
                        }
                    }

                    else ->
                        inputQueue.pendingError.compareAndSet(null, IllegalStateException(message.what.toString()))
                }
                // Only what 1 and 2 set queuedInput, so only buffer submissions return a holder to
                // the pool. The holder goes back even when queuing threw.
                val input = queuedInput
                if (input != null)
                {
                    // Return the input holder to the shared pool for reuse
                    synchronized(AsyncInputQueue.pool)
                    {
                        AsyncInputQueue.pool.add(input)
                    }
                }
            }

            else -> {
                val buttonsHandler = target as ButtonsHandler
                // arg1 0 sends VOLUME_DOWN and 1 sends VOLUME_UP. Any other arg1 does nothing, and
                // so does a null listener.
                when (message.arg1) {
                    0 ->
                    buttonsHandler.listener?.send("VOLUME_DOWN")

                    1 ->
                    buttonsHandler.listener?.send("VOLUME_UP")
                }
            }
        }
    }
}
