// Stand-in for TikTok OpenSDK's AuthApi: builds the authorization intent from a request and reads
// the response out of the redirect that comes back. No TikTok app or server is reached.
package F5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ga.a_2;
import ga.b_2;
import ga.c_2;

public final class d_2 {
    static final String AUTHORIZE_URL = "https://www.tiktok.com/v2/auth/authorize/";
    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /** Starts the authorization for the request; the response comes back to redirectUri. */
    public boolean c(b_2 request, a_2 method) {
        Uri.Builder uri = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_key", request.clientKey)
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("redirect_uri", request.redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("code_challenge", challenge(request.codeVerifier))
                .appendQueryParameter("code_challenge_method", "S256");
        if (request.state != null) uri.appendQueryParameter("state", request.state);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).putExtra("auth_method", method.name());
        activity.startActivity(intent);
        return true;
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The response carried by a redirect intent whose URI starts with redirectUrl, else null. */
    public static c_2 e(Intent intent, String redirectUrl) {
        Uri data = intent.getData();
        if (data == null || !data.toString().startsWith(redirectUrl)) return null;
        String code = data.getQueryParameter("code");
        return new c_2(code == null ? "" : code, data.getQueryParameter("state"),
                data.getQueryParameter("scopes"), data.getQueryParameter("error"),
                data.getQueryParameter("error_description"));
    }
}
