/*
 * Runs MainActivity under Robolectric and calls its method channel through the Flutter engine it
 * exposes. The authorize call returns a code verifier and challenge and starts the login activity
 * for a result. Other method names get NOT_IMPLEMENTED. Results returned for that request are
 * turned into log lines.
 */
package app.evtarix.am

import android.app.Activity
import android.content.Intent
import android.util.Log
import messaging.MethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val channel = "app.evtarix.am/channels/tiktok_login"
    private val args = mapOf("clientKey" to "ck", "scope" to "user.info.basic", "redirectUrl" to "https://x/cb")

    /**
     * Uses the package's launcher intent, so the manifest must declare a launcher entry. setup()
     * takes the activity through create, start and resume.
     */
    private fun launch(): MainActivity {
        val intent = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage("app.evtarix.am")!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun startsFromLauncherAndAuthorizesOverItsChannel() {
        val activity = launch()
        val answer = activity.flutterEngine.invokeMethod(channel, "authorize", args) as Map<*, *>
        val verifier = answer["codeVerifier"] as String
        // The challenge must be the unpadded URL-safe Base64 of the verifier's SHA-256 digest; 32
        // digest bytes encode to 43 characters, the same length asserted for the verifier.
        val challenge = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        assertEquals(challenge, answer["codeChallenge"])
        assertEquals(43, verifier.length)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        assertEquals(TikTokLoginActivity::class.java.name, started.intent.component!!.className)
        assertEquals("ck", started.intent.getStringExtra("clientKey"))
        assertEquals("https://x/cb", started.intent.getStringExtra("redirectUrl"))
        assertEquals(verifier, started.intent.getStringExtra("codeVerifier"))
    }

    @Test
    fun otherMethodsAreNotImplementedAndMissingArgumentsFail() {
        val engine = launch().flutterEngine
        assertSame(MethodCodec.NOT_IMPLEMENTED, engine.invokeMethod(channel, "logout", null))
        // Leaving out scope and redirectUrl makes the handler fail, and the error surfaces from
        // invokeMethod with the exception's name in its message.
        val error = runCatching { engine.invokeMethod(channel, "authorize", mapOf("clientKey" to "ck")) }
        assertTrue(error.exceptionOrNull()!!.message!!.contains("NullPointerException"))
    }

    @Test
    fun logsTheLoginResultOfItsOwnRequestOnly() {
        val activity = launch()
        activity.flutterEngine.invokeMethod(channel, "authorize", args)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Clearing the log first keeps lines written during launch and authorize out of the
        // comparison.
        ShadowLog.clear()
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("token", "abc"))
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        // Debug lines are dropped unless they contain "successful", which leaves one line per
        // result in arrival order.
        val messages = ShadowLog.getLogsForTag("MainActivityLogs").filter { it.type != Log.DEBUG || "successful" in it.msg }.map { it.msg }
        assertEquals(
            listOf(
                "Authorization successful, token received",
                "Authorization canceled by user",
                "Authorization failed: No token received"
            ), messages
        )
    }
}
