package com.cyrarix.sdk.response;

import android.util.Log;

/** The SDK's log of errors it goes on after. */
public final class ErrorLogger {
    public static void logError(Throwable error) {
        Log.e("CyraRix", String.valueOf(error.getMessage()), error);
    }

    public static void log(Throwable error) {
        logError(error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
