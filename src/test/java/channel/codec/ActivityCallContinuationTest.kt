package channel.codec

import android.app.Activity
import app.text.ActionFunction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityCallContinuationTest {
    @Test
    fun forwardsWithCode550AndAction19() {
        var call: List<Any?>? = null
        val host = object : ChannelHost {
            override suspend fun callActivity(activity: Activity, arguments: List<*>, requestCode: Int, action: ActionFunction) {
                call = listOf(arguments, requestCode, action.kind, action())
            }
        }
        runBlocking { host.ActivityCallContinuation(Activity(), listOf("a"), { p: List<*> -> p.size }, listOf(1, 2)) }
        assertEquals(listOf(listOf("a"), 550, 19, 2), call)
    }
}
