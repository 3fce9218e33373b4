package channel

/** Turns channel messages into values and back: the Flutter MessageCodec of messaging, under its channel name. */
typealias MessageCodec = messaging.MessageCodec<Any?>
