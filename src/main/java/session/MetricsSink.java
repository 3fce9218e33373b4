package session;

/** Makes the session link each monitor is attached with. */
public interface MetricsSink {
    SessionConfig createSessionConfig(String name);
}
