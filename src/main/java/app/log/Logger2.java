package app.log;

public final class Logger2 {
    /**
     * Joins a prefix, a number and a suffix, as in "/proc/" + pid + "/stat".
     */
    public static String join(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
