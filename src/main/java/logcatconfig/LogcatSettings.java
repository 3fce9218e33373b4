/*
 * One flag fixed at construction; LogcatReader passes its legacy flag straight in.
 */
package logcatconfig;

/**
 * How the logcat process is started: without the time and epoch layouts when skipTimestamps.
 */
public class LogcatSettings {
    public final boolean skipTimestamps;

    public LogcatSettings(boolean skipTimestamps) {
        this.skipTimestamps = skipTimestamps;
    }
}
