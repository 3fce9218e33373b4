package com.cyrarix.sdk.response;

import android.util.Log;

/** The SDK's warning log of errors it goes on after. */
public final class WarningLogger {
    public static void warn(Throwable error) {
        Log.w("CyraRix", error.getMessage(), error);
    }
}
