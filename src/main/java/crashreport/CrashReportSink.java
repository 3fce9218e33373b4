package crashreport;

import app.sentry.http.EventFactory;

/** Where the session's error reports go. */
public interface CrashReportSink extends EventFactory {
}
