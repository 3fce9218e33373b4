package q6;

/**
 * A monitor's configuration request and its payload.
 */
public final class MonitorConfig {
    public Object payload;
}
