// Stands in for Firebase's FirebaseApp: named app instances, each made once with its options.
package firebase

import android.content.Context

class AppInstance private constructor(
    @JvmField val context: Context,
    @JvmField val name: String,
    @JvmField val options: AppOptions
) {
    companion object {
        private val apps = HashMap<String, AppInstance>()

        @JvmStatic
        fun initialize(context: Context, options: AppOptions, name: String): AppInstance = synchronized(apps) {
            // The name is used untrimmed, where FirebaseApp trims it before the lookup.
            check(name !in apps) { "FirebaseApp name $name already exists!" }
            AppInstance(context.applicationContext ?: context, name, options).also { apps[name] = it }
        }

        @JvmStatic
        fun forName(name: String): AppInstance = synchronized(apps) {
            apps[name] ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
        }
    }
}
