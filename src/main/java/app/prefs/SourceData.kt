package app.prefs

/**
 * The team and agent a data source belongs to.
 */
class SourceData(val team: String?, val agent: String?)
