package app.logging;

/**
 * A single method receives each entry, and each implementation decides where it goes.
 */
public interface Logger {
    void logMessage(LogEntry message);
}
