// Stands in for Firebase App Check's token result: the token and the error that made it a placeholder.
package app.appcheck

class AppCheckResult(@JvmField val token: String, @JvmField val error: Exception?)
