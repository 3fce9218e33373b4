package request

import java.io.Serializable

/** Asks PermissionActivity to show the location settings. */
class SettingsRequest : Serializable
