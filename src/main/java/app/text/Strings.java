package app.text;

public final class Strings {
    /**
     * Joins a prefix, a number and a suffix, as in "/proc/" + pid + "/stat".
     */
    public static String join(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
