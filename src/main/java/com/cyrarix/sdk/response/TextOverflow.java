package com.cyrarix.sdk.response;

/** Text overflow kinds: 1 clip, 2 ellipsis, 3 visible. */
public final class TextOverflow {
    private TextOverflow() {
    }

    public static boolean equals(int overflow, int other) {
        return overflow == other;
    }
}
