package com.cyrarix.sdk.monitors.performance.model;

/**
 * One memory sample, in bytes; lowMemory is the threshold below which the system is low on memory.
 */
public final class MemoryInfo {
    public final long totalMemory;
    public final long usedMemory;
    public final long leftMemory;
    public final long freeMemory;
    public final long cachedMemory;
    public final long lowMemory;

    public MemoryInfo() {
        this(0, 0, 0, 0, 0, 0);
    }

    public MemoryInfo(long totalMemory, long usedMemory, long leftMemory, long freeMemory, long cachedMemory, long lowMemory) {
        this.totalMemory = totalMemory;
        this.usedMemory = usedMemory;
        this.leftMemory = leftMemory;
        this.freeMemory = freeMemory;
        this.cachedMemory = cachedMemory;
        this.lowMemory = lowMemory;
    }
}
