package com.cyrarix.sdk.monitors.performance.model;

/**
 * One disk's read and write rates, in bytes per second.
 */
public final class DiskIOData {
    public final long read;
    public final long write;

    public DiskIOData(long read, long write) {
        this.read = read;
        this.write = write;
    }
}
