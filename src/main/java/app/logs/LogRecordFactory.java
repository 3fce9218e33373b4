package app.logs;

import android.os.Process;

import events.ErrorEvent;
import logreader.LogOrigin;
import records.LogLevel;
import records.LogRecord;
import util.Checks;

/**
 * Forwards errors to the owning service as events and builds log records stamped for this process.
 */
public final class LogRecordFactory implements ErrorSink {
    public final LogService service;
    public final int mode;

    public LogRecordFactory(LogService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public final void reportError(String message) {
        // A null message is rejected here, before any event is created.
        Checks.notNull(message, "error must be not null");
        this.service.sendEvent(new ErrorEvent(message));
    }

    public final LogRecord createRecord(long timestamp, LogLevel level, String tag, String message) {
        // Origin is always SYSTEM. The zone is the service's default zone, captured once when the
        // service is created.
        return new LogRecord(timestamp, level, LogOrigin.SYSTEM, this.service.timeZone.getID(), Process.myPid(), tag, message);
    }

    public LogRecordFactory(LogService service, int mode, int flags) {
        // modes other than 3, 4 and 5 fall back to 2
        this(service, mode == 3 ? 3 : mode == 4 ? 4 : mode == 5 ? 5 : 2);
    }
}
