package usersession

/** A device-token request to the backend for a profile id; kind 5 deletes the token. */
data class DeviceTokenRequest(val profileId: String, val kind: Int)
