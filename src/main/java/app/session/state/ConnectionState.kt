package app.session.state

typealias ConnectionState = config.SdkState
