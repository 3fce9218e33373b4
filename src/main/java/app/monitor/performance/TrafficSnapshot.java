/*
 * Immutable: the sent and received byte counts, together with the time they were read.
 */
package app.monitor.performance;

/** The app's traffic totals at one moment. */
public final class TrafficSnapshot {
    public final long txBytes;
    public final long rxBytes;
    public final long timestamp;

    public TrafficSnapshot(long txBytes, long rxBytes, long timestamp) {
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.timestamp = timestamp;
    }
}
