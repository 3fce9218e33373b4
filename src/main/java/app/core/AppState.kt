package app.core

/** Whether the app is enabled, as handed to StateChangeHandler. */
class AppState(@JvmField val enabled: Boolean)
