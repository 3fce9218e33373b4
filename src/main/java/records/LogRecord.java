package records;

import com.cyrarix.sdk.core.message.Event;

import logreader.LogOrigin;

/**
 * One parsed logcat line as the logs monitor sends it.
 */
@Event("log")
public final class LogRecord {
    public final long date;
    public final LogLevel level;
    public final LogOrigin sourceType;
    public final String timeZone;
    public final int processId;
    public final String tag;
    public final String message;

    public LogRecord(long date, LogLevel level, LogOrigin sourceType, String timeZone, int processId, String tag, String message) {
        this.date = date;
        this.level = level;
        this.sourceType = sourceType;
        this.timeZone = timeZone;
        this.processId = processId;
        this.tag = tag;
        this.message = message;
    }
}
