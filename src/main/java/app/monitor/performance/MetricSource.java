package app.monitor.performance;

/**
 * Monitor contract: defaultValue gives a placeholder result, and sample takes a fresh reading and
 * may throw.
 */
public interface MetricSource {
    Object defaultValue();

    Object sample() throws Exception;
}
