package com.cyrarix.sdk.monitors.performance.model;

/**
 * One CPU sample: usage per core and in all, and this process's share, in percent.
 */
public final class CPUData {
    public final int cpuCount;
    public final float[] coresUsage;
    public final float totalUsage;
    public final float totalProcessUsage;

    public CPUData() {
        this(0, new float[0], 0, 0);
    }

    public CPUData(int cpuCount, float[] coresUsage, float totalUsage, float totalProcessUsage) {
        this.cpuCount = cpuCount;
        this.coresUsage = coresUsage;
        this.totalUsage = totalUsage;
        this.totalProcessUsage = totalProcessUsage;
    }
}
