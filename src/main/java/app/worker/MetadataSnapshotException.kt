package app.worker

/** A failed metadata PUT is the sink's ReportException. */
typealias MetadataSnapshotException = reporting.ReportException
