package app.prefs

/** A copy of a SourceData's team and agent. */
data class DataSnapshot(val team: String?, val agent: String?)
