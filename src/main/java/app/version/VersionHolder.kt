package app.version

import android.content.Context

/** The app [context] whose version name is read. */
class VersionHolder(@JvmField val context: Context)
