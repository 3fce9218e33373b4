/*
 * Passes the value and message to checks.Checks.checkNotNull and returns its result.
 */
package util;

/** The log monitor's null checks. */
public final class Checks {
    public static <T> T notNull(T value, String message) {
        return checks.Checks.checkNotNull(value, message);
    }
}
