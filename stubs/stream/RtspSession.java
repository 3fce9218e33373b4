// Stands in for Media3's RTSP client: its session state, pending requests and message channel.
package stream;

import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import errors.MediaParseException;
import java.util.List;

public class RtspSession {
    public final Channel channel;
    public final String userAgent;
    public AuthInfo authInfo;
    public UserInfo userInfo;
    public String sessionId;
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public Throwable error;

    public RtspSession(Channel channel, String userAgent) {
        this.channel = channel;
        this.userAgent = userAgent;
    }

    public static void dispatchError(RtspSession session, Throwable error) {
        // Only stored; Media3's client hands the error to its session or playback listener.
        session.error = error;
    }

    public static void logMessage(RtspSession session, List<String> lines) {
        Log.d("RtspClient", String.join("\n", lines));
    }

    public interface Channel {
        void send(List<String> lines);
    }

    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** The server's authentication challenge; only the Basic scheme is answered. */
    public static final class AuthInfo {
        public final String scheme;

        public AuthInfo(String scheme) {
            this.scheme = scheme;
        }

        public String authorizationHeader(UserInfo user, android.net.Uri uri, int method) throws MediaParseException {
            // Media3's authenticator also answers Digest challenges with an MD5 response from
            // realm, nonce, method and URI.
            if (!scheme.equals("Basic")) {
                throw new MediaParseException("Unsupported authentication scheme: " + scheme);
            }
            String credentials = user.username + ":" + user.password;
            return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        }
    }
}
