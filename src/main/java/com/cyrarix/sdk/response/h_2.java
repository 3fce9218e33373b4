package com.cyrarix.sdk.response;

/** Text overflow kinds: 1 clip, 2 ellipsis, 3 visible. */
public final class h_2 {
    private h_2() {
    }

    public static boolean a(int overflow, int other) {
        return overflow == other;
    }
}
