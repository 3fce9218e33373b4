// Stands in for the datatransport runtime's scheduler config factory.
package config

import inject.PartsFactory

class ConfigFactory(clock: Any?, @JvmField val kind: Int) : PartsFactory(clock)
