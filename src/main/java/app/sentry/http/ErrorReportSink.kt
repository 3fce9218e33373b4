package app.sentry.http

/**
 * What SentryHttpTransport is to its holders: the sink that error reports go to.
 */
interface ErrorReportSink
