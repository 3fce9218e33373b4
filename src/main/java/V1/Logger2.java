package V1;

public final class Logger2 {
    /**
     * Marks a value as read; null is accepted and nothing is thrown or logged.
     */
    public static void check(Object value) {
    }
}
