package debug;

/**
 * Debug mode raises the HTTP monitor's upload threshold.
 */
public final class DebugFlags {
    public static boolean enabled;
    /** Whether the SDK was given a public key. */
    public static boolean hasPublicKey;
    /** The log monitor's event factory while it runs. */
    public static Object handler;
}
