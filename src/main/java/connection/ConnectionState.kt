package connection

/** The connection state is the session's state. */
typealias ConnectionState = config.SdkState
