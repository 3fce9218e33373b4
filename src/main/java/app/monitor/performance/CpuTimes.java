/*
 * An immutable pair of jiffy counts for one core at one sample.
 */
package app.monitor.performance;

/**
 * One core's jiffies: busy (user, nice, system) and in all.
 */
public final class CpuTimes {
    public final long activeTime;
    public final long totalTime;

    public CpuTimes(long activeTime, long totalTime) {
        this.activeTime = activeTime;
        this.totalTime = totalTime;
    }
}
