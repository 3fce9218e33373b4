package resolve

/** Resolves the settings a recorder is started with. */
interface SettingsSupplier {
    fun get(): Any?
}
