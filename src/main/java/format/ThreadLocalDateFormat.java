/*
 * Each thread builds its own formatter on its first get, because a SimpleDateFormat keeps mutable
 * state and cannot be shared between threads.
 */
package format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One DateFormat per thread. Kind 5 is the error event's timestamp: ISO 8601 in UTC.
 */
public final class ThreadLocalDateFormat extends ThreadLocal<DateFormat> {
    public ThreadLocalDateFormat(int kind) {
    }

    @Override
    protected DateFormat initialValue() {
        // Locale.US keeps ASCII digits on any device; the text carries no zone or milliseconds, so
        // readers must assume UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
