package crashreport;

import app.sentry.http.ErrorReportSink;

/** Where the session's error reports go. */
public interface CrashReportSink extends ErrorReportSink {
}
