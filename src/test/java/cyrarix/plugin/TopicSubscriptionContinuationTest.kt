/*
 * Checks TopicSubscriptionContinuation on one shared subscriber. With operation 1, then gives a
 * successful result and leaves the topic in the subscriber's topics, and a second run with 0 takes
 * the topic out again.
 */
package cyrarix.plugin

import com.google.firebase.messaging.C_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TopicSubscriptionContinuationTest {
    @Test
    fun subscribesWithOperationOneAndUnsubscribesOtherwise() {
        val subscriber = C_2()
        val subscribed = TopicSubscriptionContinuation("news", 1).then(subscriber)
        assertTrue(subscribed.isSuccessful)
        assertEquals(setOf("news"), subscriber.topics)
        TopicSubscriptionContinuation("news", 0).then(subscriber)
        assertEquals(emptySet<String>(), subscriber.topics)
    }
}
