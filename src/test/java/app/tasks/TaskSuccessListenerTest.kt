/*
 * Checks that a TaskSuccessListener built from a lambda and 0 passes the value given to onSuccess
 * to that lambda unchanged.
 */
package app.tasks

import org.junit.Assert.assertEquals
import org.junit.Test

class TaskSuccessListenerTest {
    @Test
    fun forwardsTheSuccessValue() {
        var seen: Any? = null
        TaskSuccessListener({ seen = it }, 0).onSuccess("x")
        assertEquals("x", seen)
    }
}
