package app.listener

import app.config.ConfigHolder

/** Listens for configuration changes on behalf of [holder]; [kind] tells what it does. */
class ConfigListener(@JvmField val holder: ConfigHolder, @JvmField val kind: Int)
