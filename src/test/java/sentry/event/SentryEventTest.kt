/*
 * Builds a SentryEvent with one context, a two-level exception and a proguard debug image, then
 * serialises it with a plain ObjectMapper. It checks the keys, their order and the exception
 * frames in the JSON.
 */
package sentry.event

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class SentryEventTest {
    @Test
    fun serialisesToTheStoreEndpointJson() {
        val image = DebugImage()
        image.uuid = "u"
        image.type = "proguard"
        val error = RuntimeException("outer", IllegalStateException("inner"))
        val contexts = hashMapOf<String, Map<String, Any>>("os" to hashMapOf<String, Any>("name" to "Android"))
        val event = SentryEvent("id", "outer", "ts", "error", contexts, ExceptionInfo(error), DebugMeta(image))

        val json = ObjectMapper().readTree(ObjectMapper().writeValueAsString(event))

        // Keys come out in constructor order, with the exception and the debug meta under their
        // sentry.interfaces names.
        assertEquals(listOf("event_id", "message", "timestamp", "level", "contexts", "sentry.interfaces.Exception", "sentry.interfaces.DebugMeta"), json.fieldNames().asSequence().toList())
        assertEquals("Android", json["contexts"]["os"]["name"].asText())
        // Only the two fields set on the image appear.
        assertEquals("""{"images":[{"uuid":"u","type":"proguard"}]}""", json["sentry.interfaces.DebugMeta"].toString())
        // values[1] is the inner cause, because the outer exception comes first. type is the
        // simple class name and module is its package.
        val inner = json["sentry.interfaces.Exception"]["values"][1]
        assertEquals("inner", inner["value"].asText())
        assertEquals("IllegalStateException", inner["type"].asText())
        assertEquals("java.lang", inner["module"].asText())
        // Frames run oldest call first, so this test's own method is the last frame.
        val frames = json["sentry.interfaces.Exception"]["values"][0]["stacktrace"]["frames"]
        val last = frames[frames.size() - 1]
        assertEquals(listOf("module", "function", "filename", "lineno"), last.fieldNames().asSequence().toList())
        assertEquals("sentry.event.SentryEventTest", last["module"].asText())
        assertEquals("serialisesToTheStoreEndpointJson", last["function"].asText())
        assertEquals("SentryEventTest.kt", last["filename"].asText())
        // The last frame is where the error was created in this method, so its line must equal the
        // first element of the Java stack trace.
        assertEquals(error.stackTrace[0].lineNumber, last["lineno"].asInt())
    }
}
