package session

/** The current session is the server's answer to its start. */
typealias Session = DispatcherConfig
