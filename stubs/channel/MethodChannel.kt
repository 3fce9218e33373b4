// Stands in for Flutter's MethodChannel with a codec and task queue: gb.MethodChannel.
package channel

typealias MethodChannel = gb.MethodChannel
