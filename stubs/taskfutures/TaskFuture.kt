// Stands in for java.util.concurrent.Future under the name the code gives it (the real class).
package taskfutures

typealias TaskFuture = java.util.concurrent.Future<*>
