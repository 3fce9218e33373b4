/*
 * Argument and null checks that forward unchanged to checks.Checks, returning what checkNotNull
 * returns.
 */
package util;

import checks.Checks;

/** The SDK's argument checks. */
public final class Utils {
    public static void checkArgument(String message, boolean condition) {
        Checks.checkArgument(message, condition);
    }

    public static <T> T checkNotNull(T value, String message) {
        return Checks.checkNotNull(value, message);
    }
}
