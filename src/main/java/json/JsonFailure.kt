package json

/** A JSON value could not be made or read. */
class JsonFailure(message: String) : RuntimeException(message)
