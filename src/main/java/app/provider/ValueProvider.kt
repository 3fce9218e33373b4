package app.provider

/** A provider of one value: app.inject.Provider. */
typealias ValueProvider = app.inject.Provider
