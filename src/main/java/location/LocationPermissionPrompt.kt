package location

import cyrarix.core.Monitor

/** Asks for the location permission on behalf of the location monitor. */
class LocationPermissionPrompt(@JvmField val monitor: Monitor)
