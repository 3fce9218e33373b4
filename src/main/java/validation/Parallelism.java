/*
 * Rejects a parallelism below 1, so 0 or -3 throws IllegalArgumentException while 1 passes.
 */
package validation;

public final class Parallelism {
    public static void check(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
