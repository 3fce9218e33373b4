/*
 * Covers the login activity from launch to result. It opens an authorization URI built from the
 * intent extras. A redirect carrying a code becomes RESULT_OK with that code as the token extra,
 * and an error redirect becomes RESULT_CANCELED. Without the expected extras, onCreate returns
 * before doing anything.
 */
package app.evtarix.am

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TikTokLoginActivityTest {
    /**
     * Only create() is run, so each test sees the state onCreate leaves behind; data, when given,
     * acts as an incoming redirect.
     */
    private fun login(data: Uri? = null, extras: Boolean = true): ActivityController<TikTokLoginActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TikTokLoginActivity::class.java)
        if (extras) intent.putExtra("clientKey", "ck").putExtra("scope", "user.info.basic")
            .putExtra("redirectUrl", "https://x/cb").putExtra("codeVerifier", "v")
        intent.data = data
        return Robolectric.buildActivity(TikTokLoginActivity::class.java, intent).create()
    }

    @Test
    fun startsTheAuthorizationAndWaitsForTheRedirectThatTurnsIntoTheToken() {
        val controller = login()
        val activity = controller.get()
        val auth = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("ck", auth.getQueryParameter("client_key"))
        assertEquals("https://x/cb", auth.getQueryParameter("redirect_uri"))
        assertEquals("S256", auth.getQueryParameter("code_challenge_method"))
        assertFalse(activity.isFinishing)
        // The redirect arrives as a new intent to the activity that is already running, which then
        // finishes with its result.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://x/cb?code=code1&state=s")))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("code1", shadowOf(activity).resultIntent.getStringExtra("token"))
    }

    @Test
    fun anErrorRedirectCancels() {
        val activity = login(Uri.parse("https://x/cb?error=access_denied&error_description=no")).get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingExtrasEndOnCreateEarly() {
        // Even with a code in the data, missing extras mean no client is built, nothing is started
        // and the activity stays open.
        val activity = login(Uri.parse("https://x/cb?code=code1"), extras = false).get()
        assertNull(activity.authClient)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
