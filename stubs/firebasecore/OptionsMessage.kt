// Stands in for firebase_core's Pigeon options message from Dart.
package firebasecore

class OptionsMessage(
    @JvmField val apiKey: String?,
    @JvmField val appId: String?,
    @JvmField val messagingSenderId: String?,
    @JvmField val projectId: String?,
    @JvmField val authDomain: String? = null,
    @JvmField val databaseUrl: String? = null,
    @JvmField val storageBucket: String? = null,
    @JvmField val trackingId: String? = null
)
