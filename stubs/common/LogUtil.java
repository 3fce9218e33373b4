// Stand-in for ExoPlayer's Log: warnings go to android.util.Log.
package common;

import android.util.Log;

public final class LogUtil {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
