/*
 * Gathers the SDK version with device facts read from Build and app facts read from the package
 * manager, each looked up only when its method is called.
 */
package app.device

import android.content.Context
import android.os.Build

/** The SDK [version] with what the user agent tells of the device and the app. */
class DeviceStore(@JvmField val version: String, context: Context) {
    @JvmField val deviceInfo = DeviceInfo()
    @JvmField val appInfo = AppInfo(context)

    class DeviceInfo {
        fun brand(): String = Build.BRAND
        fun model(): String = Build.MODEL
        fun osLevel(): Int = Build.VERSION.SDK_INT
    }

    class AppInfo(private val context: Context) {
        fun name(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
        /**
         * Null when the package declares no version name.
         */
        fun version(): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
