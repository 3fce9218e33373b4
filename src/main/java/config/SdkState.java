package config;

/** The session's state, from INITIAL through connecting to SOCKET_CONNECTED, or DISABLED. */
public enum SdkState {
    INITIAL,
    DISABLED,
    TRYING_TO_CONNECT,
    STARTING,
    SOCKET_CONNECTED
}
