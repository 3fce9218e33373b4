package records;

/**
 * Logcat priorities, in the order LogcatParser's prefix match needs (its first match wins).
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
