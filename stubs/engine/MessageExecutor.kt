// Stands in for the Flutter engine's DartExecutor, which is its binary messenger.
package engine

typealias MessageExecutor = messaging.BinaryMessenger
