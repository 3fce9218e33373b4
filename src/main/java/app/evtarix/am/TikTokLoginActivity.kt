/*
 * Runs the authorization for MainActivity and reports back through setResult. onCreate reads four
 * launch extras, keeps the redirect URL and starts the flow through authClient with the TikTokApp
 * option. A response may come as the launch intent, a new intent or an activity result, and all
 * three go to handleAuthResponse. That method turns the parsed response into either RESULT_OK with
 * a "token" extra or RESULT_CANCELED, then finishes.
 */
package app.evtarix.am

import F5.d_2
import ga.a_2
import ga.b_2
import ga.c_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

class TikTokLoginActivity : Activity() {
    var authClient: d_2? = null
    var redirectUrl: String? = null

    fun handleAuthResponse(intent: Intent) {
        Log.d(
            "TikTokLoginActivityLogs",
            "Handle auth response, ${authClient} ${redirectUrl} ${intent} ${intent.extras} ${intent.data}"
        )

        // Before onCreate sets authClient and redirectUrl, responses are dropped with no result
        // and no finish.
        if (authClient == null) return
        val redirectUrl = redirectUrl ?: return

        val authResponse: c_2? = d_2.e(intent, redirectUrl)
        if (authResponse != null) {
            val openID = authResponse.a
            // An empty a counts as failure. Then d and e are only logged, and the caller sees a
            // plain cancellation with no error extra.
            if (openID.isNotEmpty()) {
                Log.d("TikTokLoginActivityLogs", "Authorization successful")
                val resultIntent = Intent().apply {
                    // This key matches the one MainActivity.onActivityResult reads.
                    putExtra("token", openID)
                }
                setResult(RESULT_OK, resultIntent)
            } else {
                // Error code and message when the response carries no token
                val authErrorCode = authResponse.d
                val authErrorMessage = authResponse.e
                val error = "Authorization failed: Error code $authErrorCode, message: $authErrorMessage"
                Log.e("TikTokLoginActivityLogs", error)
                setResult(RESULT_CANCELED)
            }
        } else {
            val error = "No auth response received"
            Log.e("TikTokLoginActivityLogs", error)
            setResult(RESULT_CANCELED)
        }
        // Each path past the two guards ends the activity, delivering the result it set.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TikTokLoginActivityLogs", "On create")

        // If any extra is missing, onCreate returns with no client and no result set, so the guard
        // in handleAuthResponse ignores later responses.
        val clientKey = intent.getStringExtra("clientKey") ?: return
        val scope = intent.getStringExtra("scope") ?: return
        val redirectUrl = intent.getStringExtra("redirectUrl") ?: return
        val codeVerifier = intent.getStringExtra("codeVerifier") ?: return

        this.redirectUrl = redirectUrl
        Log.d("TikTokLoginActivityLogs", "Will start auth flow for scope $scope")

        authClient = d_2(this)
        authClient!!.c(
            b_2(
                clientKey, scope, redirectUrl, codeVerifier,
                null, null, false
            ), a_2.TikTokApp
        )

        Log.d("TikTokLoginActivityLogs", "Did start auth flow")
        // A launch intent that already carries a redirect goes through the same handler; otherwise
        // the activity waits for the response.
        if (intent.data != null) handleAuthResponse(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("TikTokLoginActivityLogs", "On activity result with ${data?.extras}")
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data intent is ignored and the activity stays open.
        if (data == null) return
        handleAuthResponse(data)
    }

    override fun onNewIntent(intent: Intent) {
        Log.d("TikTokLoginActivityLogs", "Intent received")
        super.onNewIntent(intent)
        handleAuthResponse(intent)
    }
}
