package concurrentfutures

/** Completes a result once, with a value or an exception: the completer of concurrent-futures. */
typealias FutureCompleter = completer.Completer
