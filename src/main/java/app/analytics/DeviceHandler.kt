package app.analytics

/** Tells its listener when the app state it receives (through StateChangeHandler) is enabled or disabled. */
class DeviceHandler(@JvmField var listener: Listener?) {
    interface Listener {
        fun onEnabled()

        fun onDisabled()
    }
}
