package com.cyrarix.sdk.f1;

/** TextOverflow values compared by their codes. */
public final class h_2 {
    private h_2() {}

    public static boolean a(int overflow, int other) {
        return overflow == other;
    }
}
