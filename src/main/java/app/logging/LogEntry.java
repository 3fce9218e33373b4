/*
 * An immutable pair of message text and one of four levels.
 */
package app.logging;

/**
 * One log line for a Logger: its level and text.
 */
public final class LogEntry {
    public enum Level { ERROR, WARNING, DEBUG, INFO }

    public final String text;
    public final Level level;

    public LogEntry(String text, Level level) {
        this.text = text;
        this.level = level;
    }
}
