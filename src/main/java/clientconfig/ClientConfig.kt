package clientconfig

/** The SDK's client settings that a socket holder is built with. */
interface ClientConfig
