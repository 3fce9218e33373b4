/*
 * A Java entry point that delegates to Checks.checkNotNull with a null message.
 */
package checks;

public final class Ensure {
    public static <T> T notNull(T value) {
        return Checks.checkNotNull(value, null);
    }
}
