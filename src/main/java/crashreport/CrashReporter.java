package crashreport;

import app.sentry.http.SentryHttpTransport;
import com.fasterxml.jackson.databind.ObjectMapper;
import network.HttpClient;
import storage.DefaultEventStore;

/** The SDK's crash reporter is its error transport. */
public final class CrashReporter extends SentryHttpTransport implements CrashReportSink {
    public CrashReporter(HttpClient client, DefaultEventStore store, ObjectMapper mapper) {
        super(client, store, mapper);
    }
}
