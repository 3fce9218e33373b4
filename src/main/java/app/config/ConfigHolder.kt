package app.config

/** The owner of a configuration listener. */
class ConfigHolder
