// Stands in for Firebase's FirebaseOptions: the keys and ids an app is set up with.
package firebase

data class AppOptions(
    @JvmField val applicationId: String?,
    @JvmField val apiKey: String?,
    @JvmField val databaseUrl: String?,
    @JvmField val gaTrackingId: String?,
    @JvmField val gcmSenderId: String?,
    @JvmField val storageBucket: String?,
    @JvmField val projectId: String?
)
