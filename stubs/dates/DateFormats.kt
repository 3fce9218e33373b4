// Stand-in for the analytics module's ISO 8601 formatters, one per thread, in UTC.
package dates

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormats {
    val formatters: ThreadLocal<SimpleDateFormat?> = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
