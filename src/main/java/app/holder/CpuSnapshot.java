/*
 * An immutable pair: the per-core times object and the process jiffies from one sample.
 */
package app.holder;

/**
 * The previous CPU sample: the per-core times (a CpuTimes[]) and the process's jiffies.
 */
public final class CpuSnapshot {
    public final Object cpuTimes;
    public final long processTime;

    public CpuSnapshot(Object cpuTimes, long processTime) {
        this.cpuTimes = cpuTimes;
        this.processTime = processTime;
    }
}
