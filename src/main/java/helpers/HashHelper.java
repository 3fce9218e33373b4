/*
 * Example: mix(v, 1, 31) where v hashes to 7 gives (1 + 7) * 31 = 248; int overflow wraps, and a
 * null value throws.
 */
package helpers;

public final class HashHelper {
    /**
     * One step of a field-by-field hash: (acc + value's hash) * multiplier.
     */
    public static int mix(Object value, int acc, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
