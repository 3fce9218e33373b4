/*
 * Has a single constant, SYSTEM.
 */
package logreader;

/**
 * Where a log record came from.
 */
public enum LogOrigin {
    SYSTEM
}
