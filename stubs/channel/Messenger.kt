// Stands in for the Flutter engine's BinaryMessenger as BasicMessageChannel names it: messaging.BinaryMessenger, handlers set with or without a task queue.
package channel

typealias Messenger = messaging.BinaryMessenger
