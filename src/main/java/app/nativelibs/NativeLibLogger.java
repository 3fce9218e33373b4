package app.nativelibs;

import android.util.Log;

/**
 * Where native-library lookups report their steps.
 */
public interface NativeLibLogger {
    static void debug(String format, Object... args) {
        // Formats with String.format before logging at debug level under the tag NativeLibs.
        Log.d("NativeLibs", String.format(format, args));
    }
}
