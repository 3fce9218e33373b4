package debug;

/**
 * Debug mode raises the HTTP monitor's upload threshold.
 */
public final class DebugFlags {
    public static boolean enabled;
}
