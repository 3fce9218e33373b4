/*
 * Bridges a Flutter method channel to a separate login activity. When the engine is configured,
 * the activity makes one PKCE verifier and challenge pair and then registers itself as the
 * channel's handler. An "authorize" call passes the client key, scope, redirect URL and verifier
 * to TikTokLoginActivity through startActivityForResult. It then answers the Dart side at once
 * with the verifier and challenge, without waiting for the login. The login's outcome comes back
 * in onActivityResult, which only logs it.
 */
package app.evtarix.am

import Xa.c_2
import gb.MethodCall
import gb.MethodCallHandler
import gb.q_2
import gb.MethodChannel
import embedding.FlutterEngine
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

import android.content.Intent
import android.util.Log

class MainActivity : c_2(), MethodCallHandler {
    lateinit var codeVerifier: String
    lateinit var codeChallenge: String

    val channelName = "app.evtarix.am/channels/tiktok_login"
    val requestCode = 100

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // PKCE pair (RFC 7636, S256), made before the channel can be called.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // 32 random bytes encode to a 43-character unpadded Base64url verifier, which falls inside
        // RFC 7636's 43 to 128 range.
        codeVerifier = encoder.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })
        // The hash is taken over the verifier's encoded text, not the raw random bytes. The
        // 32-byte digest also encodes to 43 characters.
        codeChallenge = encoder.encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray()))
        MethodChannel(flutterEngine.messenger, channelName).setMethodCallHandler(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("MainActivityLogs", "On activity result $requestCode $resultCode $data")

        // Only results for the login launch (code 100) are handled. A RESULT_OK without a "token"
        // extra is logged as a failure.
        if (requestCode == this.requestCode) {
            when (resultCode) {
                RESULT_OK -> {
                    val token = data?.getStringExtra("token")
                    if (token != null) {
                        Log.d("MainActivityLogs", "Authorization successful, token received")
                    } else {
                        Log.e("MainActivityLogs", "Authorization failed: No token received")
                    }
                }
                RESULT_CANCELED -> {
                    Log.e("MainActivityLogs", "Authorization canceled by user")
                }
                else -> {
                    Log.e("MainActivityLogs", "Unknown error during authorization")
                }
            }
        }
    }
    override fun onMethodCall(call: MethodCall, result: q_2) {
        if (call.a == "authorize") {
            Log.d("MainActivityLogs", "Authorize method called")

            // Each argument is asserted non-null, so a missing one throws before any intent is
            // built.
            val clientKey = call.a<String>("clientKey")!!
            val scope = call.a<String>("scope")!!
            val redirectUrl = call.a<String>("redirectUrl")!!

            Log.d(
                "MainActivityLogs", "Will start authorize flow with for" +
                        " scope $scope"
            )
            val intent = Intent(this, TikTokLoginActivity::class.java)

            intent.putExtra("clientKey", clientKey)
            intent.putExtra("scope", scope)
            intent.putExtra("redirectUrl", redirectUrl)

            // Repeated authorize calls reuse the same pair, since it is only set in
            // configureFlutterEngine.
            intent.putExtra("codeVerifier", codeVerifier)

            startActivityForResult(intent, requestCode)
            Log.d("MainActivityLogs", "Authorization initiated")

            val returnMap = mapOf(
                "codeVerifier" to codeVerifier,
                "codeChallenge" to codeChallenge
            )
            Log.d("MainActivityLogs", "Will send as results ${returnMap.keys}")

            result.a(returnMap)
            return
        }

        result.c()
    }
}
