package app.prefs

/** A source's team and agent, as AppUtil's toSnapshot copies them. */
data class SourceData(val team: String?, val agent: String?)
