package location

import android.content.Context

/** Asks the user to turn location on in the settings. */
class LocationSettingsPrompt(@JvmField val context: Context)
