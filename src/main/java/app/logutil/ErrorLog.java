package app.logutil;

import android.util.Log;

public final class ErrorLog {
    /**
     * Logs prefix + text as an error under tag.
     */
    public static void logPrefixed(String prefix, String text, String tag) {
        // Joins prefix and text with no separator, then logs the result through android.util.Log.
        Log.e(tag, prefix + text);
    }
}
