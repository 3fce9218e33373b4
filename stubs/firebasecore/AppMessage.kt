// Stands in for firebase_core's Pigeon initialize response: the app's name and options for Dart.
package firebasecore

data class AppMessage(@JvmField val name: String, @JvmField val options: firebase.AppOptions)
