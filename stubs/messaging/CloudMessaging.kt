// Stands in for Play services' cloud-messaging IPC: a client sending requests to the device's messaging service.
package messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class MessageIntent(@JvmField val intent: Intent)

class MessageRequest(@JvmField val id: Int, @JvmField val what: Int, @JvmField val data: Bundle, @JvmField val flags: Int)

/** The client of the device's messaging service; the service is not here, so each request is kept as sent. */
class MessengerClient private constructor() {
  @JvmField
  var nextId = 0

  @JvmField
  val sent = ArrayList<MessageRequest>()

  fun send(request: MessageRequest): Task<Bundle?> {
    sent.add(request)
    // Completes at once with a null Bundle; the real client's task completes only when the
    // messaging service replies.
    return Tasks.forResult(null)
  }

  companion object {
    private var instance: MessengerClient? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context) = instance ?: MessengerClient().also { instance = it }
  }
}

class CompleteListener(private val latch: CountDownLatch) : OnCompleteListener<Any?> {
  override fun onComplete(task: Task<Any?>) = latch.countDown()
}

object DirectExecutor {
  @JvmField
  val executor = Executor { it.run() }
}
