package status

typealias SdkState = config.SdkState
