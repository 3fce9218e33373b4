package inject

/** A provider of one value: app.inject.Provider. */
typealias InstanceProvider = app.inject.Provider
