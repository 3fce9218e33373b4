package com.cyrarix.sdk.response;

import android.util.Log;

/** The SDK's log of errors it goes on after. */
public final class d_2 {
    public static void i(Throwable error) {
        Log.w("CyraRix", error.getMessage(), error);
    }
}
