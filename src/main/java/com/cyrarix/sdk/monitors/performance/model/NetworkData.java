package com.cyrarix.sdk.monitors.performance.model;

/** Traffic rates in bytes per second and totals in bytes, as the performance monitor sends them. */
public final class NetworkData {
    public final long txRate;
    public final long rxRate;
    public final long txBytes;
    public final long rxBytes;

    public NetworkData(long txRate, long rxRate, long txBytes, long rxBytes) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
    }

    public NetworkData() {
        this(0L, 0L, 0L, 0L);
    }
}
